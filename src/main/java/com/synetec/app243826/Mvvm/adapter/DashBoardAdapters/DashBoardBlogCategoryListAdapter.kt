/*
 * Adapter that shows dashboard blog categories in a RecyclerView grid and, on a tap, records the
 * chosen category and hands it to CustomerHomeFragment. The colours, grid shape and grid count
 * given to the constructor are passed into each holder's bind call. bind shows the HTML-decoded
 * name and picks one of several layouts that all exist inside the one inflated item view. The
 * picked layout is one single-column card, a grid card, or a tinted circle behind an image.
 * updateAppList appends to the same list that getItemCount and onBindViewHolder read.
 */
package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.CustomViews.CircleImageView
import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.SquareLayout
import com.synetec.app243826.Mvvm.views.fragment.CustomerHomeFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

/**
 * listCities is the live backing list: updateAppList adds to it in place, and binding reads from
 * it by position. The four style arguments are the same for every row.
 */
class DashBoardBlogCategoryListAdapter(var listCities: ArrayList<DashboardResponseModel.Values>, var context: Context,
                                       var _textColor:String,var _backGroundColor:String,var _gridShape:String,var _gridCount:Int) : RecyclerView.Adapter<DashBoardBlogCategoryListAdapter.AppListViewHolder>()
{
   lateinit var settingResponse: List<SettingResponse>
    var pageTitle: String? = null
    var dashBoardAllPagesDataAdapter: DashBoardBlogCategoryListAdapter? = null
    /**
     * attachToRoot is false because RecyclerView attaches the item view itself; parent is still
     * passed so the root's layout params are applied.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        return AppListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_dashboard_category_list, parent, false))

    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {

        val appList: DashboardResponseModel.Values = listCities[position]
        // Every row gets the adapter-wide style values, so changing them affects rows only as they
        // are bound again.
        holder.bind(appList,context,_textColor,_backGroundColor,_gridShape,_gridCount)
    }

    override fun getItemCount(): Int {
        return listCities.size
    }

    /**
     * Views are looked up once per holder. bind then toggles their visibility, so a recycled
     * holder keeps whatever state the previous bind left unless a branch resets it.
     */
    class AppListViewHolder(view: View): RecyclerView.ViewHolder(view)
    {
         var _blogSquareLayout = view.findViewById<SquareLayout>(R.id._blogSquareLayout)
         var _productNameCerter = view.findViewById<TextView>(R.id._productNameCerter)
         var _blognamebottom = view.findViewById<TextView>(R.id._blognamebottom)
         var _blogCategoryCard = view.findViewById<CardView>(R.id._blogCategoryCard)
         var _blogImage = view.findViewById<CircleImageView>(R.id._blogImage)
         var _blogBackgroundImage = view.findViewById<ImageView>(R.id._blogBackgroundImage)
         var _column1 = view.findViewById<CardView>(R.id._column1)
         var _columnOneBlog = view.findViewById<TextView>(R.id._columnOneBlog)
         var _linearSingleColumn = view.findViewById<LinearLayout>(R.id._linearSingleColumn)
         var rv_click = view.findViewById<RelativeLayout>(R.id.rv_click)
        fun bind(portaldashboardModel: DashboardResponseModel.Values?, context: Context,
                 _textColor:String,_backGroundColor:String,_gridShape:String,_gridCount:Int)
        {
            // The !! throws NullPointerException when the item or its name is null, before any
            // view is touched.
            val htmlAsString: String = portaldashboardModel?.name!!.toString()
            // Decodes entities and drops tags; for example "Tips &amp; Tricks" becomes "Tips &
            // Tricks" for display.
            val name = Html.fromHtml(htmlAsString).toString()

            // Setting a new listener on each bind replaces the one from the holder's previous row,
            // so a tap always reports the item bound last.
            rv_click.setOnClickListener(View.OnClickListener {

                // Any exception inside the handler is caught and ignored, so a failed tap does
                // nothing visible.
                try {
                    var _isCategory:Boolean=false
                    val _name:String= java.lang.String.valueOf(portaldashboardModel!!.name);
                    // Only an exact, case-sensitive match on the raw (not decoded) name
                    // "sticky_blogs" sets the flag passed as the last argument below.
                    if (_name.equals("sticky_blogs")) {
                        _isCategory=true
                    }
                    else {
_isCategory=false
                    }

                    // These four values are written before _clickBlogCategory is called, so they
                    // are already stored when that call runs.
                    NewSharedPreference.getInstance()
                        .putString("Image_src", "0")

                    NewSharedPreference.getInstance()
                        .putString("_blogClickOnDashBoard","_blogCategory")

                    NewSharedPreference.getInstance()
                        .putString("_blogClickid", portaldashboardModel.id.toString())

                    NewSharedPreference.getInstance()
                        .putString("_blogClickname",portaldashboardModel.name.toString())

                    // The name is sent as both the first and second argument. The templates turn a
                    // null field into the text "null" rather than failing.
                    CustomerHomeFragment._clickBlogCategory("${portaldashboardModel.name}","${portaldashboardModel.name}","${portaldashboardModel.id}",_isCategory)

                }
                catch (e: Exception) {
                }

            })

            // All three labels get the same text; only the one inside the variant shown below is
            // visible.
            _productNameCerter.setText(name);
            _blognamebottom.setText(name);
            _columnOneBlog.setText(name);
            // parseColor throws IllegalArgumentException on a string it cannot read. The catch
            // then sets black on _productNameCerter and _blognamebottom only.
            try {
                _productNameCerter.setTextColor(Color.parseColor(Helper.colorcodeverify(_textColor)))
                _blognamebottom.setTextColor(Color.parseColor(Helper.colorcodeverify(_textColor)))
                _columnOneBlog.setTextColor(Color.parseColor(Helper.colorcodeverify(_textColor)))
            } catch (e: java.lang.Exception) {
                _productNameCerter.setTextColor(Color.parseColor(Helper.colorcodeverify("#000000")))
                _blognamebottom.setTextColor(Color.parseColor(Helper.colorcodeverify("#000000")))
            }
            // The shape and count pick the variant. A count of 1 shows _column1 and colours
            // _linearSingleColumn, while 2 to 4 show _blogCategoryCard and colour
            // _blogSquareLayout. A shape or count outside these values changes no visibility. The
            // background parse here is not inside a try.
            if (_gridShape.equals("sharp_corner")) {
                if (_gridCount == 1) {
                    _blogCategoryCard.setVisibility(View.GONE);
                    _column1.setVisibility(View.VISIBLE);
                    _linearSingleColumn.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)));
                } else if (_gridCount == 2) {
                    _column1.setVisibility(View.GONE);
                    // The radius goes on _column1 even though it was just hidden.
                    _column1.setRadius(20.0f);
                    _blogCategoryCard.setVisibility(View.VISIBLE);
                    _blogSquareLayout.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)));
                } else if (_gridCount == 3) {
                    _column1.setVisibility(View.GONE);
                    _column1.setRadius(20.0f);
                    _blogCategoryCard.setVisibility(View.VISIBLE);
                    _blogSquareLayout.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)));
                } else if (_gridCount == 4) {
                    _column1.setVisibility(View.GONE);
                    _column1.setRadius(20.0f);
                    _blogCategoryCard.setVisibility(View.VISIBLE);
                    _blogSquareLayout.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)));
                }
            }

            // Same split as sharp_corner, but with a 30 radius on whichever cards are set.
            if(_gridShape.equals("round_corner"))
            {
                if(_gridCount==1)
                {
                    _blogCategoryCard.setVisibility(View.GONE);
                    _column1.setVisibility(View.VISIBLE);
                    _column1.setRadius(30f);
                    _linearSingleColumn.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                }
                else if(_gridCount==2)
                {
                    _column1.setVisibility(View.GONE);
                    _column1.setRadius(30f);
                    _blogCategoryCard.setRadius(30f);
                    _blogCategoryCard.setVisibility(View.VISIBLE);
                    _blogSquareLayout.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                }
                else if(_gridCount==3)
                {
                    _column1.setVisibility(View.GONE);
                    _column1.setRadius(30f);
                    _blogCategoryCard.setRadius(30f);
                    _blogCategoryCard.setVisibility(View.VISIBLE);
                    _blogSquareLayout.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                }
                else if(_gridCount==4)
                {
                    _column1.setVisibility(View.GONE);
                    _column1.setRadius(30f);
                    _blogCategoryCard.setRadius(30f);
                    _blogCategoryCard.setVisibility(View.VISIBLE);
                    _blogSquareLayout.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                }
            }

            // For a count of 1 this matches round_corner. For 2 to 4 the grid card is made
            // transparent and a filled circle is drawn behind _blogImage instead.
            if (_gridShape.equals("circular_corner"))
            {

                if(_gridCount==1)
                {
                    _blogCategoryCard.setVisibility(View.GONE)
                    _column1.setVisibility(View.VISIBLE)
                    _column1.setRadius(30F)
                    _linearSingleColumn.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                }
                else if(_gridCount==2)
                {
                    // A transparent card background leaves only the circle visible as the tile's
                    // colour.
                    _blogCategoryCard.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent) )
                    _column1.setVisibility(View.GONE)
                    _column1.setRadius(30F)
                    _blogCategoryCard.setRadius(30F)
                    _blogCategoryCard.setVisibility(View.VISIBLE)
                    _blogImage.setVisibility(View.VISIBLE)
                    // The square layout is hidden here and shown again below, so it ends this bind
                    // visible.
                    _blogSquareLayout.setVisibility(View.GONE)
                    // Both colour calls are superseded by setBackgroundResource, which replaces
                    // the background drawable with circlenew.
                    _blogImage.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                    _blogImage.setBackgroundColor(
                        ContextCompat.getColor(
                        context,
                        android.R.color.transparent
                    ));
                    _blogImage.setBackgroundResource(R.drawable.circlenew);
                    // The cast requires circlenew to inflate as a GradientDrawable (a shape
                    // drawable); anything else throws ClassCastException.
                    var color = Color.parseColor(Helper.colorcodeverify(_backGroundColor));
                    (_blogImage.getBackground() as GradientDrawable).setColor(color);


                    _blogSquareLayout.setVisibility(View.VISIBLE)

                    // The colour filter tints the image content with the same colour as the circle
                    // behind it.
                    _blogImage.setColorFilter(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                }
                else if(_gridCount==3)
                {
                    // Same steps as the two-column branch, with _blogImage made visible first.
                    _blogImage.setVisibility(View.VISIBLE)
                    _blogCategoryCard.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent) )
                    _column1.setVisibility(View.GONE)
                    _column1.setRadius(30F)
                    _blogCategoryCard.setRadius(30F)
                    _blogCategoryCard.setVisibility(View.VISIBLE)
                    _blogSquareLayout.setVisibility(View.GONE)
                    _blogImage.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                    _blogImage.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            android.R.color.transparent
                        ));
                    _blogImage.setBackgroundResource(R.drawable.circlenew);
                    var color = Color.parseColor(Helper.colorcodeverify(_backGroundColor));
                    (_blogImage.getBackground() as GradientDrawable).setColor(color);


                    _blogSquareLayout.setVisibility(View.VISIBLE)

                    _blogImage.setColorFilter(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                }
                else if(_gridCount==4)
                {
                    // Same steps as the two-column branch, with _blogImage made visible first.
                    _blogImage.setVisibility(View.VISIBLE)
                    _blogCategoryCard.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent) )
                    _column1.setVisibility(View.GONE)
                    _column1.setRadius(30F)
                    _blogCategoryCard.setRadius(30F)
                    _blogCategoryCard.setVisibility(View.VISIBLE)
                    _blogSquareLayout.setVisibility(View.GONE)
                    _blogImage.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                    _blogImage.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            android.R.color.transparent
                        ));
                    _blogImage.setBackgroundResource(R.drawable.circlenew);
                    var color = Color.parseColor(Helper.colorcodeverify(_backGroundColor));
                    (_blogImage.getBackground() as GradientDrawable).setColor(color);


                    _blogSquareLayout.setVisibility(View.VISIBLE)

                    _blogImage.setColorFilter(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                }
            }

        }
    }
    /**
     * Appends rather than replaces, so passing the same list twice doubles its entries. The order
     * of newAppList is kept.
     */
    fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {
        for (i in newAppList.indices) {
            val name: String = newAppList[i].slug.toString()

           // Only a slug exactly equal to "uncategorized" is skipped; a null slug becomes "null"
           // and is kept.
           if(name.equals("uncategorized"))
           {

           }
            else
           {
               listCities.add(newAppList[i]!!)
           }
        }

    }

}
