/*
 * Holder for one school entry: name, address and code are private with getters only, while the 985
 * and 211 flags are public fields.
 */
package com.example.administrator.hitthetarget.bean;

//院校词典Bean（第17号资源文件）
public class DictionaryBean {

    //学校名称
    private String name;

    //学校地址
    private String address;

    //学校代码，与EveryYearLowScoreBean的code相同
    private String code;

    //是否为985院校
    public boolean is985;

    //是否为211院校
    public boolean is211;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }
}
