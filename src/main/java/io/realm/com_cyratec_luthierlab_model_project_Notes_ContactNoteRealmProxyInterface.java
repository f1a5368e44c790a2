/*
 * Declares the stored accessors for a contact record: a string id plus name, company, three phone
 * numbers, two email addresses, a two-line postal address and a free-text comment.
 */
package io.realm;

public interface com_cyratec_luthierlab_model_project_Notes_ContactNoteRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public String realmGet$company();
    public void realmSet$company(String value);
    /**
     * Phone numbers are strings, so separators, plus signs and leading zeros are kept as entered,
     * and no numeric check happens here.
     */
    public String realmGet$homePhone();
    public void realmSet$homePhone(String value);
    public String realmGet$workPhone();
    public void realmSet$workPhone(String value);
    public String realmGet$mobilePhone();
    public void realmSet$mobilePhone(String value);
    public String realmGet$emailAddress1();
    public void realmSet$emailAddress1(String value);
    public String realmGet$emailAddress2();
    public void realmSet$emailAddress2(String value);
    public String realmGet$address1();
    public void realmSet$address1(String value);
    public String realmGet$address2();
    public void realmSet$address2(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    /**
     * The postal code is a string for the same reason, so leading zeros are kept.
     */
    public String realmGet$zip();
    public void realmSet$zip(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
}
