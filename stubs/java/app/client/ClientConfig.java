package app.client;

import android.accounts.Account;

import app.auth.AuthOptions;
import app.status.Status2;

/**
 * Stand-in for Google Play services' client settings (not served): the account, scopes, calling
 * package and class, and sign-in options of one API client.
 */
public final class ClientConfig {
    public final Account account;
    public final Status2 scopes;
    public final String packageName;
    public final String className;
    public final AuthOptions authOptions;

    public ClientConfig(Account account, Status2 scopes, String packageName, String className, AuthOptions authOptions) {
        this.account = account;
        this.scopes = scopes;
        this.packageName = packageName;
        this.className = className;
        this.authOptions = authOptions;
    }
}
