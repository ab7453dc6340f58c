// Stand-in written for this project: replaces the download library's resource repository type (a parameter type only).
package com.nd.hy.android.download.core.data.model;

public class ResourceRepository {
}
