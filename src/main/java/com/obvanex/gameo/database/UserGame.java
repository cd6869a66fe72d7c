/*
 * Holds one row of the userGames table: package, name, developer, category id, status and two
 * timestamps. The setters are package-private, so only code in the database package, such as
 * UserGameDao, fills an instance. Other code reads it through the getters. Equality and hash use
 * only the package name, so entries for one package under different categories are equal even
 * though the table keys on package and categoryId.
 */
package com.obvanex.gameo.database;

import com.obvanex.gameo.marker.Marker;

import java.util.Date;

public class UserGame implements Marker, DbRecord {
    private String packageName;
    private String name;
    private String developerName;
    private String categoryId;
    private int status;
    /**
     * Milliseconds, shown with new Date in toString; createGame leaves it -1 when the package is
     * not installed.
     */
    private long installationTime;
    /**
     * createGame sets -1; queryRecentGames excludes rows whose value is -1.
     */
    private long runRecency;


    public String getPackageName() {
        return packageName;
    }


    public String getName() {
        return name;
    }


    public String getDeveloperName() {
        return developerName;
    }


    public String getCategoryId() {
        return categoryId;
    }


    public int getStatus() {
        return status;
    }


    public long getInstallationTime() {
        return installationTime;
    }


    public long getRunRecency() {
        return runRecency;
    }


    void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    void setName(String name) {
        this.name = name;
    }

    void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    void setStatus(int status) {
        this.status = status;
    }

    void setInstallationTime(long installationTime) {
        this.installationTime = installationTime;
    }

    void setRunRecency(long runRecency) {
        this.runRecency = runRecency;
    }


    @Override
    public String toString() {
        return "mPackageName:" + packageName + ", " +
                "mName:" + name + ", " +
                "mDeveloperName:" + developerName + ", " +
                "mCategoryId:" + categoryId + ", " +
                "mStatus:" + status + ", " +
                "mInstallationTime:" + new Date(installationTime) + ", " +
                "mRecency:" + new Date(runRecency) + ", ";

    }


    /**
     * The package name of this object must be non-null. A null argument or any other type gives
     * false.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;

        if (o instanceof UserGame) {
            UserGame game = (UserGame) o;
            String packageName = game.getPackageName();
            isEqual = this.packageName.equals(packageName);
        }

        return isEqual;

    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
