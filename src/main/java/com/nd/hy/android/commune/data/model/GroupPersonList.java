package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

/**
 * Data of a list of people (class members or friends). Only named as a type by the code: no member
 * is read, so none is mapped.
 */
public class GroupPersonList implements Serializable {
}
