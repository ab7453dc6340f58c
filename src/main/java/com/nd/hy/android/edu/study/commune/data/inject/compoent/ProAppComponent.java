/*
 * An empty @Component interface that takes all its members from AppComponent.
 */
package com.nd.hy.android.edu.study.commune.data.inject.compoent;

import dagger.Component;

@Component
public interface ProAppComponent extends AppComponent {
}
