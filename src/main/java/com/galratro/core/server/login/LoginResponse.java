package com.galratro.core.server.login;

/** The union login's answer: the authorize code the ZK server exchanges, and the union account. */
public class LoginResponse {

    private final String authorizeCode;
    private final String unionUserAccount;

    public LoginResponse(String authorizeCode, String unionUserAccount) {
        this.authorizeCode = authorizeCode;
        this.unionUserAccount = unionUserAccount;
    }

    public String getAuthorizeCode() { return authorizeCode; }
    public String getUnionUserAccount() { return unionUserAccount; }
}
