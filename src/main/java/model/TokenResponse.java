package model;

/**
 * 서버 api token 응답
 */
public class TokenResponse {
    private String token;

    public String getToken() {
        return token;
    }
}
