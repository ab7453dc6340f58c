// Stand-in written for this project: replaces the download library's repository handler base class.
package com.nd.hy.android.download.core.service.repository;

import com.nd.hy.android.download.core.data.model.ResourceRepository;

/** Answers, for a repository and a resource id, what creates that resource (null: nothing). */
public abstract class AbsRepositoryHandler {

    public abstract ResourceCreator query(ResourceRepository repository, long resourceId) throws Exception;

    public static class ResourceCreator {
    }
}
