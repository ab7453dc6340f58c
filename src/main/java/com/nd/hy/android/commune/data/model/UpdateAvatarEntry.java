package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

/**
 * Data of the avatar upload answer. Only named as a type by the code: no member is read, so none
 * is mapped.
 */
public class UpdateAvatarEntry implements Serializable {
}
