/*
 * Feeds a RecyclerView with dashboard product categories and styles each cell from settings passed
 * into the adapter: text and background colour strings, a grid shape, a column count, an
 * image-or-text mode and a flag for showing the name. updateAppList appends incoming categories
 * whose slug is not "uncategorized" to listCities, getItemCount reports its size, and
 * onBindViewHolder hands the item at each position, together with every setting, to
 * AppListViewHolder.bind. bind strips markup from the name, wires the tap handler, sets text and
 * colours, then picks visibility, corner radius and background through nested branches on shape,
 * column count and display mode. displayImage loads each category image through Glide into both
 * image views of the row.
 */
package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.util.Log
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

import com.bumptech.glide.Glide
import com.synetec.app243826.CustomViews.CircleImageView
import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.ClickIndividualProductCategory
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.SquareLayout
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper.colorcodeverify

/**
 * listCities is held by reference, so the caller's list and this adapter see the same rows, and
 * updateAppList grows that same object. The styling settings apply to every row; because they are
 * var, a reassignment only shows up on rows bound afterwards.
 */
class DashBoardProductCategoryListAdapter(var listCities       : ArrayList<DashboardResponseModel.Values>,
                                     var context           : Context,
                                          var _textColor:String,
                                          var _backGroundColor:String,
                                          var _gridShape:String,
                                          var _gridCount:Int,
                                          var _imageDisplayOrOnlyTest:Int,
                                          var _inableCategoryName:Int,
                                          var _textColorSolid:String,
                                          var clickIndividualProductCategory: ClickIndividualProductCategory) : RecyclerView.Adapter<DashBoardProductCategoryListAdapter.AppListViewHolder>() {
    var dashBoardAllPagesDataAdapter: DashBoardProductCategoryListAdapter? = null
    var pageTitle : String? = null
    /**
     * lateinit with no assignment in this class: reading it before some caller sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settingResponse: List<SettingResponse>

    /**
     * Rows are only appended. The list is never cleared, and no change notification is issued
     * here, so the RecyclerView shows the new rows only after the adapter is notified.
     */
    fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {


        // On an empty input the range 0..-1 is empty and nothing is added. Example: slugs
        // ["shoes", "uncategorized", "bags"] append two rows. Entries already in the constructor
        // list are not filtered this way.
        for(i in 0..newAppList.size-1){
            if(newAppList[i].slug!="uncategorized"){
                listCities.add(newAppList[i])
            }
        }

    }


    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself; parent is
     * still passed so the root's layout params are resolved against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view :View = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_dashboard_category_list, parent, false)
        return AppListViewHolder(view)
    }


    override fun getItemCount(): Int {
        return listCities!!.size
    }

    /**
     * The model at position is paired with the adapter-wide settings. The holder keeps no
     * reference to them beyond what its click listener captures.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        val portaldashboardModel =listCities!![position]
        holder.bind(portaldashboardModel,context,_textColor,_backGroundColor,_gridShape,_gridCount,_imageDisplayOrOnlyTest,_inableCategoryName,_textColorSolid,clickIndividualProductCategory)
    }


    /**
     * Each view is looked up once, when the holder is built. The row layout must contain every one
     * of these ids, since a missing id leaves findViewById returning null into a non-null property
     * and fails at construction.
     */
    class AppListViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var _blogSquareLayout   :SquareLayout    = view.findViewById(R.id._blogSquareLayout)
        var _llCategoryName     :LinearLayout    = view.findViewById(R.id._llCategoryName)
        var _productNameCerter  :TextView        = view.findViewById(R.id._productNameCerter)
        var _blognamebottom     :TextView        = view.findViewById(R.id._blognamebottom)
        var _blogCategoryCard   :CardView        = view.findViewById(R.id._blogCategoryCard)
        var _blogImage          :CircleImageView = view.findViewById(R.id._blogImage)
        var _blogBackgroundImage:ImageView       = view.findViewById(R.id._blogBackgroundImage)
        var _column1            :CardView        = view.findViewById(R.id._column1)
        var _columnOneBlog      :TextView        = view.findViewById(R.id._columnOneBlog)
        var _linearSingleColumn :LinearLayout    = view.findViewById(R.id._linearSingleColumn)
        var rv_click    :RelativeLayout    = view.findViewById(R.id.rv_click)

        /**
         * Every call rewrites only some views. Views that a chosen branch does not touch keep
         * whatever the layout or an earlier bind of this recycled holder left them with. If
         * _gridShape matches none of "sharp_corner", "round_corner" or "circular_corner", only the
         * text, colours and click handler are set. If _gridCount is outside 1 to 4, a matching
         * shape only sets the name row's visibility. Example: "round_corner", 2, 1 gives a card
         * with a 30px radius showing the loaded image.
         */
        fun bind(portaldashboardModel        :DashboardResponseModel.Values,
                 context           :Context,
                 _textColor:String,
                 _backGroundColor:String,
                 _gridShape:String,
                 _gridCount:Int,
                 _imageDisplayOrOnlyTest:Int,
                 _inableCategoryName:Int,
                 _textColorSolid:String,
                 clickIndividualProductCategory: ClickIndividualProductCategory) {


            // Strip HTML markup from the category name
            var  name =  Html.fromHtml( portaldashboardModel.name!!.toString() ).toString()

            // Setting a new listener on each bind replaces the one from the holder's previous
            // item, so a tap always acts on the category bound last.
            rv_click.setOnClickListener {
                // The intent is built on every tap, but it is only started in the fallback path
                // below.
                val intent = Intent(context, ProductListScreen::class.java)
                // These three entries are written before either the callback or the activity
                // start, under fixed keys. They hold how the product list was opened and the
                // stripped category name and id.
                NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "catergory")

                 NewSharedPreference.getInstance().putString("_productcategryName", name)
                NewSharedPreference.getInstance().putString("_productcategryId", portaldashboardModel.id!!)

                // The callback receives the raw name, which may still contain markup, while the
                // preferences above hold the stripped one. toInt throws NumberFormatException for
                // a non-numeric id, and that exception or any thrown by the callback sends control
                // to the catch.
                try {
                    clickIndividualProductCategory.clickProductCategory("${portaldashboardModel.name}",portaldashboardModel.id!!.toInt())
                } catch (e: Exception) {
                    // The fallback bundles the title and the numeric id under the Constants keys,
                    // nests the bundle under the "extra" key and opens ProductListScreen directly
                    // from the row's context.
                    val bundle = Bundle()
                    bundle.putString(Constants.TITLE, "${portaldashboardModel.name}")
                    bundle.putInt(Constants.CATEGORY_ID, portaldashboardModel.id!!.toInt())
                    intent.putExtra("extra", bundle)
                    context.startActivity(intent)

                }



            }
                 // The same text goes to all three labels because which label is visible depends
                 // on the layout branch chosen below. capitalize uppercases only the first
                 // character, so "shoes" becomes "Shoes".
                 _productNameCerter.text= name!!.capitalize()
                 _blognamebottom.text= name!!.capitalize()
                 _columnOneBlog.text=name!!.capitalize()
            // The centre and single-column labels use the solid text colour, and the bottom label
            // uses _textColor. Color.parseColor throws IllegalArgumentException on a string it
            // cannot read. The catch then resets only the centre and bottom labels to black, and
            // _columnOneBlog keeps its earlier colour.
            try {
                _productNameCerter.setTextColor(Color.parseColor( (colorcodeverify(_textColorSolid))))
                _blognamebottom.setTextColor(Color.parseColor(colorcodeverify(_textColor)))
                _columnOneBlog.setTextColor(Color.parseColor( colorcodeverify(_textColorSolid)))
            } catch (e: Exception) {
                _productNameCerter.setTextColor(Color.parseColor( colorcodeverify("#000000")))
                _blognamebottom.setTextColor(Color.parseColor( colorcodeverify("#000000")))
            }


            //If Select Shape Will Sharp Corner
            if(_gridShape=="sharp_corner"){
                // The name row follows the flag: exactly 1 shows it, and any other value hides it.
                // Later branches can hide it again.
                if(_inableCategoryName==1){
                    _llCategoryName.visibility= View.VISIBLE
                }else{
                    _llCategoryName.visibility= View.GONE
                }

                // With one column, mode 1 shows the square layout with the full-size background
                // image. Mode 2 switches to the single-column card, which holds the name on a
                // coloured background and hides the square card and name row.
                if(_gridCount==1) {


                    if(_imageDisplayOrOnlyTest ==1) {
                        _blogSquareLayout.visibility= View.VISIBLE
                        _column1.visibility= View.GONE
                        _blogBackgroundImage.visibility=View.VISIBLE
                        try {

                            // image!! throws when the category has no image object. A null src
                            // becomes the string "null", which reaches Glide and ends in its error
                            // drawable.
                            displayImage(portaldashboardModel.image!!.src.toString(), context)
                        } catch (e: Exception) {
                            _blogBackgroundImage.setImageResource(R.drawable.defaultimage)
                        }
                    }else if(_imageDisplayOrOnlyTest ==2){
                        // This parse sits outside any try, so an unparseable background colour
                        // propagates out of bind. The same holds for every other background parse
                        // in the layout branches.
                        _linearSingleColumn.setBackgroundColor(Color.parseColor( colorcodeverify(_backGroundColor)))
                        _column1.visibility= View.VISIBLE
                        _columnOneBlog.visibility=View.VISIBLE
                        _llCategoryName.visibility= View.GONE
                        _blogCategoryCard.visibility=View.GONE
                    }

                }else if(_gridCount==2) {


                    // In the two-column image mode the catch is empty. If the image object is
                    // missing, the background view keeps whatever drawable it had from an earlier
                    // bind.
                    if(_imageDisplayOrOnlyTest ==1) {


                        _blogCategoryCard.visibility= View.VISIBLE
                        _blogBackgroundImage.visibility=View.VISIBLE
                        _column1.visibility= View.GONE
                        try {
                            displayImage(portaldashboardModel.image!!.src.toString(), context)
                        } catch (e: Exception) {
                        }


                    }else if(_imageDisplayOrOnlyTest ==2){
                        // The two-column text mode hides both the single column and the image, so
                        // the centred name shows on the square layout filled with the background
                        // colour.
                        _column1.visibility= View.GONE
                        _blogBackgroundImage.visibility= View.GONE
                        _blogSquareLayout.visibility = View.VISIBLE
                        _productNameCerter.visibility = View.VISIBLE
                        _blogSquareLayout.setBackgroundColor(Color.parseColor( colorcodeverify(_backGroundColor)))
                    }
                }else if(_gridCount==3) {


                    // Three and four columns with sharp corners take the same steps: a card with
                    // the image in mode 1, and the card with a coloured square in mode 2.
                    if(_imageDisplayOrOnlyTest ==1) {
                        _blogCategoryCard.visibility= View.VISIBLE
                        _blogBackgroundImage.visibility=View.VISIBLE
                        _column1.visibility= View.GONE
                        try {
                            displayImage(portaldashboardModel.image!!.src.toString(), context)
                        } catch (e: Exception) {
                            _blogBackgroundImage.setImageResource(R.drawable.defaultimage)
                        }

                    }else if(_imageDisplayOrOnlyTest ==2){
                        _blogCategoryCard.visibility= View.VISIBLE
                        _blogSquareLayout.visibility = View.VISIBLE
                        _blogSquareLayout.setBackgroundColor(Color.parseColor( colorcodeverify(_backGroundColor)))
                    }
                }else if(_gridCount==4) {


                    if(_imageDisplayOrOnlyTest ==1) {

                        _blogCategoryCard.visibility= View.VISIBLE
                        _blogBackgroundImage.visibility=View.VISIBLE
                        _column1.visibility= View.GONE
                        try {
                            displayImage(portaldashboardModel.image!!.src.toString(), context)
                        } catch (e: Exception) {
                            _blogBackgroundImage.setImageResource(R.drawable.defaultimage)                        }

                    }else if(_imageDisplayOrOnlyTest ==2){
                        _blogCategoryCard.visibility= View.VISIBLE
                        _blogSquareLayout.visibility = View.VISIBLE
                        _blogSquareLayout.setBackgroundColor(Color.parseColor( colorcodeverify(_backGroundColor)))
                    }


                }
            }


            //If Select Shape Will ROUND Corner

            if(_gridShape=="round_corner"){
                // The round-corner branch mirrors the sharp-corner one. The main difference is the
                // card corner radius set below.
                if(_inableCategoryName==1){
                    _llCategoryName.visibility= View.VISIBLE
                }else{
                    _llCategoryName.visibility= View.GONE
                }

                if(_gridCount==1) {


                    if(_imageDisplayOrOnlyTest ==1) {




                        // CardView.radius is in pixels, so 30 pixels looks more or less rounded
                        // depending on screen density.
                        _blogCategoryCard.radius= 30.toFloat()


                        _blogCategoryCard.visibility= View.VISIBLE
                        _blogBackgroundImage.visibility=View.VISIBLE
                        _column1.visibility= View.GONE
                        try {
                            displayImage(portaldashboardModel.image!!.src.toString(), context)
                        } catch (e: Exception) {
                            _blogBackgroundImage.setImageResource(R.drawable.defaultimage)
                        }
                    }else if(_imageDisplayOrOnlyTest ==2){

                        // The single-column text mode uses the column card with a 20 pixel radius
                        // and hides the square card, the circular image and the background image.
                        _column1.radius= 20.toFloat()
                        _blogCategoryCard.visibility= View.GONE
                        _blogImage.visibility = View.GONE
                        _blogBackgroundImage.visibility=View.GONE
                        _column1.visibility= View.VISIBLE
                        _linearSingleColumn.setBackgroundColor(Color.parseColor( colorcodeverify(_backGroundColor)))
                    }

                }else if(_gridCount==2) {


                    if(_imageDisplayOrOnlyTest ==1) {

                        _blogCategoryCard.radius= 30.toFloat()

                        _blogCategoryCard.visibility= View.VISIBLE
                        _blogBackgroundImage.visibility=View.VISIBLE
                        _column1.visibility= View.GONE
                        try {
                            displayImage(portaldashboardModel.image!!.src.toString(), context)
                        } catch (e: Exception) {
                            _blogBackgroundImage.setImageResource(R.drawable.defaultimage)                        }

                    }else if(_imageDisplayOrOnlyTest ==2){

                        // With two to four columns, text mode keeps the square card visible,
                        // rounds it, and fills the square layout with the background colour.
                        _blogCategoryCard.radius= 30.toFloat()

                        _blogCategoryCard.visibility= View.VISIBLE
                        _blogSquareLayout.visibility = View.VISIBLE
                        _blogSquareLayout.setBackgroundColor(Color.parseColor( colorcodeverify(_backGroundColor)))
                    }


                }else if(_gridCount==3) {


                    if(_imageDisplayOrOnlyTest ==1) {

                        _blogCategoryCard.radius= 30.toFloat()
                        _blogCategoryCard.visibility= View.VISIBLE
                        _blogBackgroundImage.visibility=View.VISIBLE
                        _column1.visibility= View.GONE
                        try {
                            displayImage(portaldashboardModel.image!!.src.toString(), context)
                        } catch (e: Exception) {
                            _blogBackgroundImage.setImageResource(R.drawable.defaultimage)
                        }
                    }else if(_imageDisplayOrOnlyTest ==2){
                        _blogCategoryCard.radius= 30.toFloat()

                        _blogCategoryCard.visibility= View.VISIBLE
                        _blogSquareLayout.visibility = View.VISIBLE
                        _blogSquareLayout.setBackgroundColor(Color.parseColor( colorcodeverify(_backGroundColor)))
                    }


                }else if(_gridCount==4) {


                    if(_imageDisplayOrOnlyTest ==1) {

                        _blogCategoryCard.radius= 30.toFloat()
                        _blogCategoryCard.visibility= View.VISIBLE
                        _blogBackgroundImage.visibility=View.VISIBLE
                        _column1.visibility= View.GONE
                        try {
                            displayImage(portaldashboardModel.image!!.src.toString(), context)
                        } catch (e: Exception) {
                            _blogBackgroundImage.setImageResource(R.drawable.defaultimage)                        }

                    }else if(_imageDisplayOrOnlyTest ==2){

                        _blogCategoryCard.radius= 30.toFloat()
                        _blogCategoryCard.visibility= View.VISIBLE
                        _blogSquareLayout.visibility = View.VISIBLE
                        _blogSquareLayout.setBackgroundColor(Color.parseColor( colorcodeverify(_backGroundColor)))
                    }
                }
            }


            //If Select Shape Will CIRCULAR Corner

            if(_gridShape=="circular_corner"){
                // Circular shape starts from the same name flag, but its text modes below force
                // the name row off regardless of the flag.
                if(_inableCategoryName==1){
                    _llCategoryName.visibility= View.VISIBLE
                }else{
                    _llCategoryName.visibility= View.GONE
                }




                // With one column the display mode is not consulted: the row is always the
                // single-column card with a 20 pixel radius on the background colour.
                if(_gridCount==1) {

                        _blogCategoryCard.visibility=View.GONE
                        _column1.visibility= View.VISIBLE
                        _column1.radius= 20.toFloat()
                        _linearSingleColumn.setBackgroundColor(Color.parseColor( colorcodeverify(_backGroundColor)))

                }else if(_gridCount==2) {


                    if(_imageDisplayOrOnlyTest ==1) {

                        // Clearing the card, square and circular image backgrounds to transparent
                        // lets the round outline of the circular image show without a rectangle
                        // behind it.
                        _blogCategoryCard.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent))
                        _blogSquareLayout.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent))
                        _blogImage.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent))


                        _blogCategoryCard.radius= 30.toFloat()
                        _blogCategoryCard.visibility= View.VISIBLE
                        // The background image is hidden and the circular image shown.
                        // displayImage still loads into both, so the hidden view also receives the
                        // picture.
                        _blogBackgroundImage.visibility=View.GONE
                        _blogImage.visibility = View.VISIBLE
                        _column1.visibility= View.GONE
                        _blogBackgroundImage.visibility=View.GONE
                        _productNameCerter.visibility=View.GONE
                        try {
                            displayImage(portaldashboardModel.image!!.src.toString(), context)
                        } catch (e: Exception) {
                            _blogBackgroundImage.setImageResource(R.drawable.defaultimage)                        }

                    }else if(_imageDisplayOrOnlyTest ==2){
                        _blogCategoryCard.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent))
                        _blogSquareLayout.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent))
                        _blogImage.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent))
                        // circlenew replaces the background, and the code depends on it inflating
                        // to a GradientDrawable. The cast is unchecked by any try, so another
                        // drawable type would throw ClassCastException. setColor then fills the
                        // circle with the background colour.
                        _blogImage.setBackgroundResource(R.drawable.circlenew)
                        var color = Color.parseColor(colorcodeverify(_backGroundColor))
                        var imageDrawable = _blogImage.background;
                        var castShape = imageDrawable as GradientDrawable
                        castShape.setColor(color)

                        // The colour filter tints whatever content the circular image holds with
                        // the same background colour, and the name is shown centred on top of it.
                        _blogImage.setColorFilter(Color.parseColor( colorcodeverify(_backGroundColor)))
                        _blogCategoryCard.radius= 30.toFloat()
                        _blogCategoryCard.visibility= View.VISIBLE
                        _productNameCerter.visibility = View.VISIBLE


                        _blogBackgroundImage.visibility = View.GONE
                            // Forced off even when the name flag is 1, because this mode shows the
                            // name through the centre label instead.
                            _llCategoryName.visibility       = View.GONE


                        _blogImage.visibility = View.VISIBLE
                        _column1.visibility= View.GONE
                        _blogBackgroundImage.visibility=View.GONE


                    }

                }else if(_gridCount==3) {


                    // Three columns with the image mode follow the two-column circular setup. The
                    // background image is set visible and then, a few lines later, gone; the later
                    // assignment wins, so it ends up hidden.
                    if(_imageDisplayOrOnlyTest ==1) {

                        _blogCategoryCard.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent))
                        _blogSquareLayout.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent))
                        _blogImage.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent))


                        _blogCategoryCard.radius= 30.toFloat()
                        _blogCategoryCard.visibility= View.VISIBLE
                        _blogBackgroundImage.visibility=View.VISIBLE
                        _blogImage.visibility = View.VISIBLE
                        _column1.visibility= View.GONE
                        _blogBackgroundImage.visibility=View.GONE
                        _productNameCerter.visibility=View.GONE
                        try {
                            displayImage(portaldashboardModel.image!!.src.toString(), context)
                        } catch (e: Exception) {
                            _blogBackgroundImage.setImageResource(R.drawable.defaultimage)                        }

                    }else if(_imageDisplayOrOnlyTest ==2){

                        // Same filled-circle text mode as for two columns: a coloured circle
                        // behind the centred name, with the name row hidden.
                        _blogCategoryCard.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent))
                        _blogSquareLayout.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent))
                        _blogImage.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent))
                        _blogImage.setBackgroundResource(R.drawable.circlenew)
                        var color = Color.parseColor(colorcodeverify(_backGroundColor))
                        var imageDrawable = _blogImage.background;
                        var castShape = imageDrawable as GradientDrawable
                        castShape.setColor(color)

                        _blogImage.setColorFilter(Color.parseColor( colorcodeverify(_backGroundColor)))

                        _blogCategoryCard.radius= 30.toFloat()
                        _blogCategoryCard.visibility= View.VISIBLE

                        _productNameCerter.visibility = View.VISIBLE
                        _blogBackgroundImage.visibility = View.GONE


                        _llCategoryName.visibility       = View.GONE
                        _blogImage.visibility = View.VISIBLE
                        _column1.visibility= View.GONE
                        _blogBackgroundImage.visibility=View.GONE
                    }
                }else if(_gridCount==4) {


                    // Four columns with the image mode repeat the three-column circular setup,
                    // including the visible-then-gone sequence for the background image.
                    if(_imageDisplayOrOnlyTest ==1) {


                        _blogCategoryCard.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent))
                        _blogSquareLayout.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent))
                        _blogImage.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent))



                        _blogCategoryCard.radius= 30.toFloat()
                        _blogCategoryCard.visibility= View.VISIBLE
                        _blogBackgroundImage.visibility=View.VISIBLE
                        _blogImage.visibility = View.VISIBLE
                        _column1.visibility= View.GONE
                        _blogBackgroundImage.visibility=View.GONE
                        _productNameCerter.visibility=View.GONE
                        try {
                            displayImage(portaldashboardModel.image!!.src.toString(), context)
                        } catch (e: Exception) {
                            _blogBackgroundImage.setImageResource(R.drawable.defaultimage)                        }

                    }else if(_imageDisplayOrOnlyTest ==2){
                        // The four-column text mode repeats the filled-circle setup and carries
                        // the same GradientDrawable precondition on circlenew.
                        _blogCategoryCard.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent))
                        _blogSquareLayout.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent))
                        _blogImage.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent))
                        _blogImage.setBackgroundResource(R.drawable.circlenew)
                        var color = Color.parseColor(colorcodeverify(_backGroundColor))
                        var imageDrawable = _blogImage.background;
                        var castShape = imageDrawable as GradientDrawable
                        castShape.setColor(color)



                        _blogImage.setColorFilter(Color.parseColor( colorcodeverify(_backGroundColor)))

                        _blogCategoryCard.radius= 30.toFloat()
                        _blogCategoryCard.visibility= View.VISIBLE
                        _productNameCerter.visibility = View.VISIBLE
                        _blogBackgroundImage.visibility = View.GONE

                        _llCategoryName.visibility       = View.GONE

                        _blogImage.visibility = View.VISIBLE
                        _column1.visibility= View.GONE
                        _blogBackgroundImage.visibility=View.GONE
                    }


                }
            }


            // Runs after all styling, so it overrides any branch. It compares the markup-stripped
            // name before capitalisation, which catches rows that reached the list without passing
            // the slug filter in updateAppList.
            if(name=="uncategorized"){
                _blogCategoryCard.visibility=View.GONE
                _llCategoryName.visibility= View.GONE
                _column1.visibility= View.GONE
            }


        }

        /**
         * Loads the same path twice, once into the full-size background image and once into the
         * circular image, so either layout has its picture. skipMemoryCache(true) keeps Glide from
         * serving or storing the result in its memory cache. The default image appears while
         * loading and also replaces a failed load, including an empty or "null" path.
         * Glide.with(context) ties each request to that context's lifecycle.
         */
        private fun displayImage(_imagePath: String, context: Context) {
            // The path is written at error log level before each of the two loads.
            Log.e("_imagePath", _imagePath)
            Glide.with(context)
                    .load(_imagePath)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.defaultimage)
                    .error(R.drawable.defaultimage)
                    .into(_blogBackgroundImage)

            Log.e("_imagePath", _imagePath)
            Glide.with(context)
                    .load(_imagePath)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.defaultimage)
                    .error(R.drawable.defaultimage)
                    .into(_blogImage)
        }
    }
}
