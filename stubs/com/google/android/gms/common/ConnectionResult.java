// Stand-in for Google Play services' connection result, which no registry here serves.
package com.google.android.gms.common;

public class ConnectionResult {
}
