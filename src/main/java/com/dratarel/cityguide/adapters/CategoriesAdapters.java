/*
 * Backs a list view that shows categories, pages and tracks in one scrolling list. The constructor
 * joins the three lists into a single sequence, and getView binds each row by checking the runtime
 * type of the item at that position. Category rows count their subcategories and pages in the
 * database to pick the map button's icon and action. Page rows open an HTML document by slug, and
 * track rows open a route screen by track id. The helper maps activity keys to classes and
 * supplies the current and default languages for labels.
 */
package com.dratarel.cityguide.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratarel.cityguide.R;
import com.dratarel.cityguide.models.Category;
import com.dratarel.cityguide.models.CategoryDao;
import com.dratarel.cityguide.models.Page;
import com.dratarel.cityguide.models.PageDao;
import com.dratarel.cityguide.models.Track;
import com.dratarel.cityguide.utils.CommonHelper;

import java.util.ArrayList;
import java.util.List;

public class CategoriesAdapters extends BaseAdapter {


    private Context 						context;
    private List<Category>				categories;
    private List<Page>					pages;
    private List<Track>					tracks;

    /**
     * Flat sequence of every item: categories first, then pages, then tracks. Example: 2
     * categories, 3 pages and 1 track give a count of 6, where position 2 is the first page and
     * position 5 the track.
     */
    private List<Object> 					allObjects;

    /**
     * Shared listener for category row clicks and for the map button of categories that have
     * children. It can find the category in the clicked view's tag.
     */
    private android.view.View.OnClickListener onRowClickListener = null;
    private CommonHelper					helper;
    public CategoriesAdapters(Context c, List<Category> categories, List<Page> pages, List<Track> tracks, View.OnClickListener listener, CommonHelper helper) {
        this.context = c;
        this.categories = categories;
        this.pages = pages;
        this.tracks = tracks;
        this.onRowClickListener = listener;
        this.helper =  helper;

        // Built once here. addAll copies the element references into this new list, so items added
        // to the passed lists later do not appear.
        this.allObjects = new ArrayList<Object>();
        this.allObjects.addAll(this.categories);
        this.allObjects.addAll(this.pages);
        this.allObjects.addAll(this.tracks);
    }


    public int getCount() {
        return this.allObjects.size();
    }

    public Object getItem(int position) {
        return this.allObjects.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so the id cannot tell rows apart; getItem or the view tag
        // identifies the item.
        return 0;
    }

    /**
     * The arguments are unused here; a subclass can override this to pick a layout per row. Such a
     * layout may omit rowImage, which getView checks for, but it must contain rowText, distanceTo
     * and showOnMapButton.
     */
    protected int getResourceForView(int position,View convertView, ViewGroup parent) {
        return R.layout.category_list_row;
    }

    public View getView(int position, View convertView, ViewGroup parent) {


        View v = convertView;
        // A recycled view keeps the tag, listeners and visibility set for its previous item, so
        // each branch below sets them again.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(this.getResourceForView(position, convertView, parent), null);
        }


        android.widget.TextView text = (android.widget.TextView)v.findViewById(R.id.rowText);
        android.widget.ImageView image = (android.widget.ImageView)v.findViewById(R.id.rowImage);
        TextView distanceTo = (TextView)v.findViewById(R.id.distanceTo);
        ImageButton showOnMapButton = (ImageButton)v.findViewById(R.id.showOnMapButton);

        Object o = this.getItem(position);
        // Hidden for every item type in this adapter.
        distanceTo.setVisibility(View.GONE);

        if (o instanceof Category) {
            final Category category = (Category) o;

            // Hiding the image when there is no bitmap keeps a recycled row from showing the
            // previous item's picture.
            if(image != null) {
                Bitmap imageBitmap = category.getImage(this.context);
                if(imageBitmap != null) {
                    image.setVisibility(View.VISIBLE);
                    image.setImageBitmap(imageBitmap);
                } else {
                    image.setVisibility(View.GONE);
                }
            }


            text.setText(category.getName(helper.getCurrentLanguage(), helper.getDefaultLanguage()));
            v.setTag(category);
            // Count subcategories and pages, following the reference category when one is set
            int subcategoriesCount;
            int pagesCount;
            // A null or non-positive reference id means the category stands for itself. Example: a
            // category with id 5 and reference 9 counts the subcategories and pages whose
            // CategoryId is 9.
            if (category.getReferenceCategoryId() == null || category.getReferenceCategoryId() <= 0)
            {
                // Two queries run each time a category row is bound, and the size of each loaded
                // list is used as the count.
                subcategoriesCount = CommonHelper.categoryDao.queryBuilder().where(CategoryDao.Properties.CategoryId.eq(category.getId())).list().size();
                pagesCount = CommonHelper.pageDao.queryBuilder().where(PageDao.Properties.CategoryId.eq(category.getId())).list().size();
            } else {
                subcategoriesCount = CommonHelper.categoryDao.queryBuilder().where(CategoryDao.Properties.CategoryId.eq(category.getReferenceCategoryId())).list().size();
                pagesCount = CommonHelper.pageDao.queryBuilder().where(PageDao.Properties.CategoryId.eq(category.getReferenceCategoryId())).list().size();
            }

            // Set visible again because page and track rows hide this button and views are
            // recycled between item types.
            showOnMapButton.setVisibility(View.VISIBLE);
            // A category with any children hands the button to the shared listener, with the
            // category as the button's tag. A category with none opens the locations screen
            // instead.
            if(subcategoriesCount + pagesCount > 0 ) {
                showOnMapButton.setImageResource(CommonHelper.nodeWithSubnodesResource);
                showOnMapButton.setTag(category);
                showOnMapButton.setOnClickListener(onRowClickListener);
            } else {
                showOnMapButton.setImageResource(CommonHelper.nodeWithoutSubnodesResource);
                // The referenced category's id when a reference category supplied the counts
                // above, else the category's own id.
                final Long categoryId = (category.getReferenceCategoryId() == null || category.getReferenceCategoryId() <= 0)
                        ? category.getId() : category.getReferenceCategoryId();
                showOnMapButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id goes out as a Long extra under CategoryId.
                        view.setSelected(true);
                        Intent intent = new Intent(context, helper.getClassForKey(CommonHelper.AvalibleActivities.LocationsActivity));
                        intent.putExtra("CategoryId",categoryId );
                        context.startActivity(intent);
                    }
                });
            }


            // Row clicks for categories go to the shared listener, which can read the category
            // from the tag set above.
            v.setOnClickListener(this.onRowClickListener);
            v.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Selection follows the finger: set on press, cleared on release.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        view.setSelected(true);
                    }
                    else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.setSelected(false);
                    }
                    // Returning false leaves the touch unconsumed, so the click listener still
                    // fires after the selected state changes.
                    return false;
                }
            });
        } else if (o instanceof Page) {
            Page page = (Page)o;
            text.setText(page.getTitle(helper.getCurrentLanguage(), helper.getDefaultLanguage()));
            v.setTag(page);

            if(image != null) {
                Bitmap imageBitmap = page.getImage(this.context);
                if(imageBitmap != null) {
                    image.setVisibility(View.VISIBLE);
                    image.setImageBitmap(imageBitmap);
                } else {
                    image.setVisibility(View.GONE);
                }
            }

            showOnMapButton.setVisibility(View.GONE);
            // Copied into a final local so the anonymous listener can use it; the document screen
            // receives it as htmlDocName.
            final String pageName = page.getSlug();
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pages have no map button, so the whole row opens the document.
                    view.setSelected(true);
                    Intent intent = new Intent(context, helper.getClassForKey(CommonHelper.AvalibleActivities.HtmlDocActivity));
                    intent.putExtra("htmlDocName", pageName);
                    context.startActivity(intent);
                }
            });


            v.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        view.setSelected(true);
                    }
                    else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.setSelected(false);
                    }
                    return false;
                }
            });
        } else if (o instanceof Track) {
            Track track = (Track)o;
            text.setText(track.getName(helper.getCurrentLanguage(), helper.getDefaultLanguage()));
            v.setTag(track);

            if(image != null) {
                Bitmap imageBitmap = track.getImage(this.context);
                if(imageBitmap != null) {
                    image.setVisibility(View.VISIBLE);
                    image.setImageBitmap(imageBitmap);
                } else {
                    image.setVisibility(View.GONE);
                }
            }
            // Track rows have no map button; the row click alone opens the route.
            showOnMapButton.setVisibility(View.GONE);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setSelected(true);
                    // Reads the track from the view's tag, set above, so the id belongs to the
                    // track this row was last bound to.
                    Track track = (Track)view.getTag();
                    Intent intent = new Intent(context, helper.getClassForKey(CommonHelper.AvalibleActivities.RoutActivity));
                    // The route screen receives the track's id under trackId.
                    intent.putExtra("trackId", track.getId());
                    context.startActivity(intent);
                }
            });

            v.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        view.setSelected(true);
                    }
                    else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.setSelected(false);
                    }
                    return false;
                }
            });

        }

        // When a view was recycled, the same view is returned, now bound to this position's item.
        return v;
    }
}
