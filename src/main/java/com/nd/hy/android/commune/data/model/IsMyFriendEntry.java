package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

/**
 * Data of the answer to "is this user my friend". Only named as a type by the code: no member is
 * read, so none is mapped.
 */
public class IsMyFriendEntry implements Serializable {
}
