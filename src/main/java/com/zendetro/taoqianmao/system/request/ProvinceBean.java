package com.zendetro.taoqianmao.system.request;

/**
 * 省份: one entry of the address picker's first wheel, which shows its text.
 */
public class ProvinceBean {

    private String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return getPickerViewText();
    }
}
