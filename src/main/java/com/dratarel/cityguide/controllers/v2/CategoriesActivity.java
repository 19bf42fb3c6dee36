/*
 * Browses the category tree one level per screen. The list holds the child categories, pages and
 * tracks whose categoryId equals the extra, with 0 for the top level. Clicking a category starts a
 * new instance of this same activity for that category, or for the category it references. The
 * back stack therefore follows the path taken through the tree.
 */
package com.dratarel.cityguide.controllers.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dratarel.cityguide.adapters.CategoriesAdapters;
import com.dratarel.cityguide.controllers.BaseActivity;
import com.dratarel.cityguide.models.Category;
import com.dratarel.cityguide.models.CategoryDao;
import com.dratarel.cityguide.models.PageDao;
import com.dratarel.cityguide.models.TrackDao;
import com.dratarel.cityguide.utils.CommonHelper;

/**
 * Lists the categories, pages and tracks of the "categoryId" extra (0 = top level).
 */
public class CategoriesActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, so the first screen shows the top level.
        long categoryId = getIntent().getLongExtra("categoryId", 0l);
        ListView list = new ListView(this);
        list.setAdapter(new CategoriesAdapters(this,
                CommonHelper.categoryDao.queryBuilder().where(CategoryDao.Properties.CategoryId.eq(categoryId)).list(),
                CommonHelper.pageDao.queryBuilder().where(PageDao.Properties.CategoryId.eq(categoryId)).list(),
                CommonHelper.trackDao.queryBuilder().where(TrackDao.Properties.CategoryId.eq(categoryId)).list(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A category with a reference shows the referenced category's level.
                        Category category = (Category) view.getTag();
                        // This relies on the clicked view carrying its Category as tag.
                        Long target = category.getId();
                        // Null, 0 or negative means no reference; e.g. a category with id 5 and
                        // reference 12 opens level 12, so one subtree can be reached from several
                        // parents.
                        if (category.getReferenceCategoryId() != null && category.getReferenceCategoryId() > 0) {
                            target = category.getReferenceCategoryId();
                        }
                        Intent intent = new Intent(CategoriesActivity.this, CategoriesActivity.class);
                        intent.putExtra("categoryId", target);
                        startActivity(intent);
                    }
                }, commonHelper));
        setContentView(list);
    }
}
