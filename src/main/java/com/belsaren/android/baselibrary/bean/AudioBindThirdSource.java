/*
 * Holds six independent string settings behind plain getters and setters. There is no validation,
 * default or conversion, so each getter returns exactly what its setter last stored.
 */
package com.belsaren.android.baselibrary.bean;

public class AudioBindThirdSource {

    /**
     * Every field starts null and stays null until its setter runs, so a caller reading any of the
     * six must handle null. Nothing here ties one field's value to another's, so any combination
     * of set and unset fields is accepted.
     */
    private String alexaWebUriAndroid;
    private String googleUri;
    private String alexaAppUriAndroid;
    private String amazonProjectId;
    private String amazonRedirectUriAndroid;
    private String amazonSkillStage;

    public String getGoogleUri() {
        return googleUri;
    }

    public void setGoogleUri(String googleUri) {
        this.googleUri = googleUri;
    }

    public String getAlexaWebUriAndroid() {
        return alexaWebUriAndroid;
    }

    public void setAlexaWebUriAndroid(String alexaWebUriAndroid) {
        this.alexaWebUriAndroid = alexaWebUriAndroid;
    }

    public String getAlexaAppUriAndroid() {
        return alexaAppUriAndroid;
    }

    public void setAlexaAppUriAndroid(String value) {
        this.alexaAppUriAndroid = value;
    }

    public String getAmazonProjectId() {
        return amazonProjectId;
    }

    public void setAmazonProjectId(String amazonProjectId) {
        this.amazonProjectId = amazonProjectId;
    }

    public String getAmazonRedirectUriAndroid() {
        return amazonRedirectUriAndroid;
    }

    public String getAmazonSkillStage() {
        return amazonSkillStage;
    }

    public void setAmazonRedirectUriAndroid(String amazonRedirectUriAndroid) {
        this.amazonRedirectUriAndroid = amazonRedirectUriAndroid;
    }

    public void setAmazonSkillStage(String amazonSkillStage) {
        this.amazonSkillStage = amazonSkillStage;
    }
}
