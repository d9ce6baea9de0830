package com.valtevio.rhsdk;

import lombok.Data;

/**
 * Role data the game submits (YDUser.submitExtraData); dataType 1 to 5 names the event.
 */
@Data
public class UserExtraData {

    private int dataType;
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String moneyNum;
    private String roleGameName;
    private String extraDate;
    private String others;
    private String gameName;
    private long roleCreateTime;
    private long roleLevelUpTime;
}
