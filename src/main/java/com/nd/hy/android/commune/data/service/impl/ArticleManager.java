/*
 * Fetches one page of common articles for a class, caches it locally and emits the server's total
 * count. The page index becomes an offset, and the response is checked. Each article is tagged
 * with a class type, then a DAO scoped to that class type replaces the cached rows. The map step
 * then turns the entry into the total. Caching runs in doOnNext, so it is done before the
 * subscriber receives the count.
 */
package com.nd.hy.android.commune.data.service.impl;

import com.nd.hy.android.commune.data.base.BaseEntry;
import com.nd.hy.android.commune.data.base.BaseModelDao;
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.model.CommonArticle;
import com.nd.hy.android.commune.data.model.CommonArticleEntity;
import com.nd.hy.android.commune.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 文章服务
 */
public class ArticleManager extends BaseManager implements DataLayer.ArticleService {

    @Override
    public Observable<Integer> getCommonArticles(final Integer classId, int pageIndex, final int pageSize) {
        // 页码从 1 开始，接口要的是偏移量
        final int start = Math.max(pageIndex - 1, 0) * pageSize;
        // A null classId is cached and filtered as class type 0, while the request below still
        // sends classId as given.
        final int classType = classId == null ? 0 : classId;
        return getApi().getCommonArticleList(Config.RAW_API, classId, start, pageSize)
                .doOnNext(new Action1<BaseEntry<CommonArticleEntity>>() {
                    @Override
                    public void call(BaseEntry<CommonArticleEntity> commonArticleEntityBaseEntry) {
                        // Checked first, so if it throws, nothing is tagged or cached and the
                        // error goes on to the subscriber.
                        commonArticleEntityBaseEntry.throwExceptionIfError();
                        CommonArticleEntity data = commonArticleEntityBaseEntry.getData();
                        if (data == null) {
                            return;
                        }
                        List<CommonArticle> list = data.getList();
                        if (list != null) {
                            for (CommonArticle article : list) {
                                article.setClassType(classType);
                            }
                        }
                        // The where clause on classType matches the value just set on each
                        // article, which keeps the cached rows of one class apart from those of
                        // another.
                        ProviderCriteria criteria = new ProviderCriteria("classType", classType);
                        BaseModelDao<CommonArticle> dao = new BaseModelDao<>(CommonArticle.class,
                                criteria.getWhereClause(), criteria.getWhereParams());
                        // 第一页替换全部缓存，后面的页只替换该页及其后的行
                        if (start == 0) {
                            dao.updateList(list);
                        } else {
                            // For example, pageIndex 3 with pageSize 20 gives start 40, so the
                            // write begins at offset 40.
                            dao.updateList(list, pageSize, start);
                        }
                    }
                })
                .map(new Func1<BaseEntry<CommonArticleEntity>, Integer>() {
                    @Override
                    public Integer call(BaseEntry<CommonArticleEntity> commonArticleEntityBaseEntry) {
                        CommonArticleEntity data = commonArticleEntityBaseEntry.getData();
                        // Emits the server's total, not the size of this page; a missing data
                        // block gives 0.
                        return data == null ? 0 : data.getTotal();
                    }
                });
    }
}
