/*
 * Lists the kinds of feed provider, each with a numeric id and a name string. Two static lookups
 * find a constant by either key by scanning values() in declaration order.
 */
package com.obvanex.gameo.feed;

public enum EFeedProviderType {

    CATEGORY_APPS(1, "CATEGORY_APPS"),
    CHART_APPS(2, "CHART_APPS"),
    MC_APPS(3, "MC_APPS"),
    GAME_OF_THE_WEEK_APPS(4, "GAME_OF_THE_WEEK_APPS"),
    CURATED_APPS(5, "CURATED_APPS"),
    RECENTLY_USED_SIMILAR_APPS(6, "RECENTLY_USED_SIMILAR_APPS"),
    MC_APPS2(7, "MC_APPS2"),
	APP_OF_THE_DAY(8, "APP_OF_THE_DAY"),
    FLAVOUR_1(1001, "FLAVOUR_1"),
    FLAVOUR_2(1002, "FLAVOUR_2"),
    FLAVOUR_3(1003, "FLAVOUR_3");

    private int typeId;

    private String typeName;

    EFeedProviderType(int typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Returns the first constant whose id matches, or null when none does. The ids 1 to 8 and 1001
     * to 1003 are all distinct, so at most one constant can match.
     */
    public static EFeedProviderType fromTypeId(int typeId) {
        for (EFeedProviderType providerType : EFeedProviderType.values()) {
            if (providerType.typeId == typeId) {
                return providerType;
            }
        }
        return null;
    }

    /**
     * Matching ignores case, so "chart_apps" resolves to CHART_APPS. A null or unknown name
     * matches nothing and returns null.
     */
    public static EFeedProviderType fromTypeName(String typeName) {
        for (EFeedProviderType providerType : EFeedProviderType.values()) {
            if (providerType.typeName.equalsIgnoreCase(typeName)) {
                return providerType;
            }
        }
        return null;
    }
}
