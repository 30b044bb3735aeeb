/*
 * Exposes a single method that returns version information as a string.
 */
package de.cyverix.app.common;

public interface VersionInfo {
    String getVersionInfo();
}
