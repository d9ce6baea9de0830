package com.vivo.unionsdk.open;

/**
 * Device ids as the MIIT id provider gives them.
 */
public class IdInfo {
    private String oaid;
    private String vaid;
    private String aaid;

    public IdInfo() {
    }

    public IdInfo(String oaid, String vaid, String aaid) {
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }
}
