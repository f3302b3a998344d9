/*
 * IP-location response holding a result code and a nested Data object that carries the city.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * IP 定位接口的返回：code 为 0 时 data 有所在城市。
 */
public class GetVip4 {

    private int code;
    /**
     * Stays null until setData is called or a parser fills it.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String city;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
