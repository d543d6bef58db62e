// Stand-in for a Firebase Performance internal (not served here): the app-start trace's shared
// transaction object.
package support;

public final class NetworkTransaction {
}
