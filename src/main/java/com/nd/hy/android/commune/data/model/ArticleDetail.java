package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

/**
 * Data of an article's detail. Only named as a type by the code: no member is read, so none is
 * mapped.
 */
public class ArticleDetail implements Serializable {
}
