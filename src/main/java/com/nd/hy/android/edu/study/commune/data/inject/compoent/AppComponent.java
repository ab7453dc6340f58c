/*
 * Declares the app's Dagger component type and a static holder that Instance.init sets.
 */
package com.nd.hy.android.edu.study.commune.data.inject.compoent;

/**
 * 应用的 Dagger 组件（ProAppComponent 由 dagger-compiler 生成 DaggerProAppComponent）
 */
public interface AppComponent {

    final class Instance {

        /**
         * Only init writes this field.
         */
        private static AppComponent sAppComponent;

        private Instance() {
        }

        public static void init(AppComponent appComponent) {
            sAppComponent = appComponent;
        }
    }
}
