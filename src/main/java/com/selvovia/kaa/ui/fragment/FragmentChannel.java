/*
 * Requests a fragment can make of its host: set its title, category label and navigation mode, or
 * open an article or per-group web services.
 */
package com.selvovia.kaa.ui.fragment;

import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.ui.base.DrawerActivity;

public interface FragmentChannel {

	void setTitle(String title);

	void setCategoryLabel(String label);

	void setNavigationMode(DrawerActivity.NavigationModeEnum mode);

	void openArticleDetails(CustomContent customContent);

	void openWebServicesPerGroup(String title);
}
