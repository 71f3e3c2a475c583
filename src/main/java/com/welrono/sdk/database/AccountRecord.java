/*
 * Holds one account's fields, either in plain form or in the stored form made by
 * AccountManager.encryptRecord, plus the table rowid when loaded through AccountDao.queryAll.
 * compareTo sorts temp accounts first and the rest by newest login time, and drives the TreeSet in
 * AccountManager.
 */
package com.welrono.sdk.database;

public class AccountRecord implements Comparable {
    public String accessToken;
    public String appKey;
    public String autoToken;
    public String loginTime;
    public String password;
    public String signature;
    public String sydId;
    public String tempFlag;
    public String userId;
    public String username;
    public String packageName;
    public long rowId;

    public AccountRecord() {
        // packageName is left null here; every other string field starts empty.
        this.tempFlag = "";
        this.loginTime = "";
        this.userId = "";
        this.username = "";
        this.password = "";
        this.accessToken = "";
        this.autoToken = "";
        this.appKey = "";
        this.signature = "";
        this.rowId = 0;
        this.sydId = "";
    }

    /**
     * Copies each field, so encrypting or decrypting the copy leaves the original record's fields
     * unchanged.
     */
    public AccountRecord(AccountRecord record) {
        this.tempFlag = record.tempFlag;
        this.loginTime = record.loginTime;
        this.userId = record.userId;
        this.username = record.username;
        this.password = record.password;
        this.accessToken = record.accessToken;
        this.autoToken = record.autoToken;
        this.appKey = record.appKey;
        this.packageName = record.packageName;
        this.signature = record.signature;
        this.rowId = record.rowId;
        this.sydId = record.sydId;
    }

    public int compareWith(AccountRecord record) {
        int returnValue = 0;
        if (this == record) {
            return 0;
        }
        // Negated comparison ignoring case; equal ids compare as 0 whatever the other fields hold.
        int i = -(("" + this.userId).compareToIgnoreCase(record.userId));
        if (i == 0) {
            returnValue = 0;
        } else {
            boolean bTemp1 = isTempAccount();
            boolean bTemp2 = record.isTempAccount();
            // Two temp accounts compare as 0, so a TreeSet keeps only the first one added.
            if (bTemp1 && bTemp2) {
                returnValue = 0;
            } else if (bTemp1 && !bTemp2) {
                returnValue = -1;
            } else if (bTemp1 || !bTemp2) {
                // Reached only when neither is temp: the newer login time sorts first by text
                // comparison, so "1700000000000" comes before "1600000000000", and equal times
                // fall back to the negated id order.
                returnValue = -(("" + this.loginTime).compareToIgnoreCase(record.loginTime));
                if (returnValue == 0) {
                    returnValue = i;
                }
            } else {
                // This record is normal and the other is temp, so the temp account sorts first.
                returnValue = 1;
            }
        }
        return returnValue;
    }

    @Override
    public int compareTo(Object o) {
        return compareWith((AccountRecord) o);
    }

    @Override
    public String toString() {
        String result = (((((this.userId + "-") + this.username + "-") + this.password + "-") + this.sydId + "-") + this.accessToken + "-") + this.autoToken + "-";
        return ((result + this.tempFlag + "-") + this.loginTime);
    }

    public boolean isTempAccount() {
        // Temp only when tempFlag is exactly "1".
        return "1".equals(this.tempFlag);
    }
}
