package ui.data.common;

/** The version of the program: "2024.1" has the major version "2024" and the minor version "1". */
public interface VersionInfo {

  String getMajorVersion();

  String getMinorVersion();
}
