/*
 * Carries a token and an age; toMap sends age as its decimal text, "0" when unset.
 */
package me.mz.net.api.params;

public class AgeParam extends BaseParam {

    private String token;
    private int age;

    public void setToken(String token) {
        this.token = token;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
