package com.vivo.unionsdk.open;

public class VivoRoleInfo {
    private String roleId;
    private String roleName;
    private String serviceAreaID;
    private String serviceAreaName;

    public VivoRoleInfo(String roleId, String roleName, String serviceAreaID, String serviceAreaName) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.serviceAreaID = serviceAreaID;
        this.serviceAreaName = serviceAreaName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServiceAreaID() {
        return serviceAreaID;
    }

    public String getServiceAreaName() {
        return serviceAreaName;
    }
}
