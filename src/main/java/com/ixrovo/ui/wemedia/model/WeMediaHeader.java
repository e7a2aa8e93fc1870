/*
 * A plain holder for one account's profile fields, set by callers and read by WeMediaMainAdapter
 * to fill its header row.
 */
package com.ixrovo.ui.wemedia.model;

public class WeMediaHeader {
   private String headImage;
   private String name;
   private String describe;
   private String fansNumber;
   /**
    * Kept as a String so it can go straight into TextView.setText as text.
    */
   private String followNum;

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setFansNumber(String fansNumber) {
        this.fansNumber = fansNumber;
    }
}
