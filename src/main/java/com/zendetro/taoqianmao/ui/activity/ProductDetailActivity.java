/*
 * Shows one product's details. The base activity's init hooks set the status bar, the top bar, the
 * layout and an image viewer. initViews then wires the buttons and posts a detail request, and its
 * answer fills the text fields, the favourite icon, the seller avatar and an image list. Tapping a
 * list image opens the viewer, and a long press there saves the picture on a background thread and
 * reports back through a handler. The favourite and contact-seller buttons each post their own
 * request. initViews relies on initData having run first, since it needs the layout, the request
 * sender and the product id that initData sets.
 */
package com.zendetro.taoqianmao.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;

import com.bumptech.glide.request.target.SimpleTarget;

import popup.ContactSellerPopup;

import app.callback.JsonCallback;

import app.image.ImageSaveCallback;
import app.image.ImageSaveTask;

import app.click.SingleClickListener;

import app.util.RequestSender;
import app.util.ToastUtil;

import app.config.AppConfig;

import com.bumptech.glide.Glide;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.ImageWatcher.ImageWatcher;
import com.zendetro.taoqianmao.system.constant.CstZhp;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.request.CollectionRequest;
import com.zendetro.taoqianmao.system.request.ContactSellerRequest;
import com.zendetro.taoqianmao.system.request.ProductDetailRequest;
import com.zendetro.taoqianmao.system.response.CollectionResponse;
import com.zendetro.taoqianmao.system.response.ContactSellerResponse;
import com.zendetro.taoqianmao.system.response.ProductDetailResponse;
import com.zendetro.taoqianmao.ui.adapter.ProductDetailImageAdapter;
import com.zendetro.taoqianmao.widget.RoundImageView;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseCustomTopActivity;

import tools.LogUtils;
import common.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能:宝贝详情
 */

public class ProductDetailActivity extends BaseCustomTopActivity implements ImageWatcher.OnImageLongPressListener, ProductDetailImageAdapter.OnImageClickListener {
    /**
     * Mirrors the favourite icon. It is set from the detail response and flipped each time a
     * favourite reply arrives, so later taps start from the state the server last reported.
     */
    private boolean collected = false;
    private TextView productName,productPrice,location,productDesc;
    private RoundImageView userIcon;
    private TextView contactSellerView;
    private ImageView collectIcon;

    private Context context;
    private RequestSender requestClient;
    private String productId;
    private ContactSellerPopup sellerDialog;

    private ProductDetailImageAdapter imageAdapter;

    private RecyclerView imageRecycler;
    private static final int SAVE_IMAGE_SUCCESS = 1;
    private static final int SAVE_IMAGE_FAILURE = 2;

    private ImageWatcher imageWatcher;

    /**
     * Built in a field initializer, so the handler takes the looper of the thread that constructs
     * the activity, which is the main thread, and toasts can be shown from here. The success toast
     * names the folder under AppConfig.ROOT_PATH rather than the path carried in msg.obj.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any other message code is ignored.
            switch (msg.what){
                case SAVE_IMAGE_SUCCESS :
                    String filePath = (String) msg.obj;
                    ToastUtil.showToast("图片保存在"+ AppConfig.ROOT_PATH+"/downloadImg文件夹下");
                    break;
                case SAVE_IMAGE_FAILURE:
                    ToastUtil.showToast("图片保存失败");
                    break;
            }
            return false;
        }
    });

    @Override
    protected void initStatusBar() {
        setTranslucentStatus(true);
        setStatusBarColor(getResources().getColor(R.color.status_bar_color));
    }

    @Override
    protected void initTopBar() {
        // Inflated with no parent and handed to setCustomTop. The cancel icon uses the activity as
        // its listener, so its taps end up in onClick below.
        View top = LayoutInflater.from(this).inflate(R.layout.layout_common_top, null);
        View cancelIcon = top.findViewById(R.id.iv_cancel);
        cancelIcon.setOnClickListener(this);

        TextView tv_title = (TextView) top.findViewById(R.id.tv_title);
        tv_title.setText("宝贝详情");
        setCustomTop(top);
    }

    @Override
    protected void initData() {
        context = this;
        requestClient = RequestSender.getInstance();
        // The layout is inflated here because initViews finds all its views in it.
        setContentView(R.layout.activity_product_detail);
        // May be null if the launching intent did not supply the extra, and it is then sent as-is
        // in all three requests.
        productId = getIntent().getStringExtra("productId");
        initImageWatcher();
    }

    private void initImageWatcher(){
        // One viewer is built for the activity's lifetime. The Loader adapts Glide to the viewer's
        // LoadCallback, so the viewer never calls Glide itself.
        imageWatcher = ImageWatcher.Builder.with(this)
                .setStatusBarOffset(0)
                .setErrorImageRes(R.mipmap.error_picture)
                .setIndicatorStyle(ImageWatcher.INDICATOR_DOT)
                .setIndicatorColors(getResources().getColor(R.color.main_red_color), getResources().getColor(R.color.main_white_color))
                .setOnLongPressListener(this)
                .setLoader(new ImageWatcher.Loader() {
                    @Override
                    public void load(Context context, String url, final ImageWatcher.LoadCallback loadCallback) {
                        // Each URL is decoded as a Bitmap into a SimpleTarget, and each of the
                        // three target events is forwarded to the watcher. On failure the
                        // exception is dropped, and only the error drawable is passed on.
                        Glide.with(context).load(url)
                                .asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                loadCallback.onResourceReady(resource);
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                loadCallback.onLoadStarted(placeholder);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                loadCallback.onLoadFailed(errorDrawable);
                            }
                        });
                    }
                })
                .create();
    }
    @Override
    protected void initViews() {
        productName = (TextView) findViewById(R.id.tv_product_name);
        productPrice = (TextView) findViewById(R.id.tv_product_price);
        location = (TextView) findViewById(R.id.tv_location);
        productDesc = (TextView) findViewById(R.id.tv_product_desc);
        userIcon = (RoundImageView) findViewById(R.id.iv_user_icon);
        imageRecycler = (RecyclerView) findViewById(R.id.rv_image);
        // The list's size is not fixed, because it depends on how many image paths the detail
        // response holds.
        imageRecycler.setHasFixedSize(false);
        imageRecycler.setNestedScrollingEnabled(false);
        collectIcon = (ImageView) findViewById(R.id.iv_collection);
        contactSellerView = (TextView) findViewById(R.id.tv_contact_seller);
        collectIcon.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                toggleCollection();
            }
        });
        contactSellerView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                contactSeller();
            }
        });
        // Sent only after every view has been found, because the response handler writes straight
        // into these fields.
        loadProductDetail();
    }
    private void toggleCollection(){
        // The request carries only the token, customer and product ids, with no wanted state.
        // onData flips the flag and the icon whenever a reply arrives, whatever its body holds.
        // For example, if collected is false, one reply makes it true and shows icon_collect_pre.
        CollectionRequest collectionRequest = new CollectionRequest("ProductController.productCollection");
        collectionRequest.setAppTokenId(App.sp.getTokenId());
        collectionRequest.setAppTokenKey(App.sp.getTokenKey());
        collectionRequest.setCusId(App.sp.getCusId());
        collectionRequest.setProductId(productId);
        // All three requests post to the same "member/submit" path, and the operation name given
        // to each request's constructor tells them apart.
        requestClient.post("member/submit",collectionRequest,new JsonCallback<CollectionResponse>(CollectionResponse.class){

            @Override
            public void onData(CollectionResponse collectionResponse) {
                if (collected) {
                    collectIcon.setImageResource(R.mipmap.icon_collect_cancel);
                    collected = false;
                } else {
                    collected = true;
                    collectIcon.setImageResource(R.mipmap.icon_collect_pre);
                }
            }
        });
    }
    private void contactSeller(){
        ContactSellerRequest contactSellerRequest = new ContactSellerRequest("ProductController.contactSell");
        contactSellerRequest.setAppTokenId(App.sp.getTokenId());
        contactSellerRequest.setAppTokenKey(App.sp.getTokenKey());
        contactSellerRequest.setCusId(App.sp.getCusId());
        contactSellerRequest.setProductId(productId);
        requestClient.post("member/submit",contactSellerRequest,new JsonCallback<ContactSellerResponse>(ContactSellerResponse.class){
            @Override
            public void onData(ContactSellerResponse contactSellerResponse) {
                // Runs JsonCallback's own onData before showing the popup.
                super.onData(contactSellerResponse);
                showSellerDialog(contactSellerResponse);
            }
        });
    }
    private void loadProductDetail(){
        ProductDetailRequest detailRequest = new ProductDetailRequest("ProductController.getProductInfo");
        detailRequest.setAppTokenId(App.sp.getTokenId());
        detailRequest.setAppTokenKey(App.sp.getTokenKey());
        detailRequest.setCusId(App.sp.getCusId());
        detailRequest.setProductId(productId);
        requestClient.post("member/submit",detailRequest,new JsonCallback<ProductDetailResponse>(ProductDetailResponse.class){

            @Override
            public void onData(ProductDetailResponse response) {
                showProductDetail(response);
            }
        });
    }
    /**
     * If the reply has no seller data, nothing is shown. Otherwise a new popup is created on every
     * call and centred over the rl_root view.
     */
    private void showSellerDialog(ContactSellerResponse contactSellerResponse){
        ContactSellerResponse.SellerInfo sellerInfo = contactSellerResponse.getData();
        if (sellerInfo != null) {
            sellerDialog = new ContactSellerPopup(context);
            sellerDialog.setSellerInfo(sellerInfo);
            if (!sellerDialog.isShowing()) {
                sellerDialog.showAtLocation((View) findViewById(R.id.rl_root), Gravity.CENTER, 0, 0);
            }
        }
    }

    private void showProductDetail(ProductDetailResponse productDetailResponse){
        ProductDetailResponse.ProductDetail productDetail = productDetailResponse.getData();
        // A response without data leaves every field at its layout default and the image list
        // without an adapter.
        if (productDetail != null) {
            productName.setText(productDetail.getProductName());
            productPrice.setText(String.valueOf(productDetail.getPrice()));
            productDesc.setText(productDetail.getContent());
            // collection
            boolean isCollect = productDetail.isIsCollect();
            // Both the flag and the icon are set here, so toggleCollection's flip starts from the
            // server's state.
            if (isCollect) {
                collected = true;
                collectIcon.setImageResource(R.mipmap.icon_collect_pre);
            } else {
                collected = false;
                collectIcon.setImageResource(R.mipmap.icon_collect_cancel);
            }
            location.setText(productDetail.getUserAddress());
            // load user icon
            if (StringUtils.isEmpty(productDetail.getUserImage()))
                userIcon.setImageResource(R.mipmap.default_user_icon);
            else {

                Glide.with(context).load(CstZhp.API_URL + productDetail.getUserImage())
                        .asBitmap()
                        .into(userIcon);
            }

            // load images
            String images = productDetail.getImages();
            // The images field is a comma-separated list of relative paths, and each one is
            // prefixed with API_URL. For example, "a.jpg,b.jpg" gives two URLs, API_URL+"a.jpg"
            // and API_URL+"b.jpg", in that order.
            List<String> imgs = new ArrayList<>();
            // When images is null, no layout manager or adapter is set, so the list shows nothing.
            if (images!=null) {
                imgs.clear();
                String[] imgArray = images.split(",");

                for (int i = 0; i < imgArray.length; i++) {
                    String imgPath = CstZhp.API_URL + imgArray[i];
                    LogUtils.debug("imgPath="+imgPath);
                    imgs.add(imgPath);
                }
                LogUtils.debug("rvImage.setAdapter(adapter)");
                // The layout manager and adapter are created anew for each detail response. The
                // activity is registered as the click listener, so taps reach onImageClick.
                imageRecycler.setLayoutManager(new LinearLayoutManager(context));
                imageAdapter = new ProductDetailImageAdapter(imgs, context);
                imageAdapter.setOnImageClickListener(this);
                imageRecycler.setAdapter(imageAdapter);

            }
        }
    }

    /**
     * The base class's handling runs first. Only the top bar's cancel icon is acted on here, and
     * it closes the screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_cancel:
                finish();
                break;
            default:
        }
    }

    @Override
    public void onImageLongPress(ImageView iv, String imgUrl, int position) {
        // The task loads and writes the picture on its own thread and calls back there; the handler
        // brings the outcome to the main thread for the toast.
        new Thread(new ImageSaveTask(context, imgUrl, new ImageSaveCallback() {
            // Only the saved file or the failure is reported, and the decoded bitmap is ignored.
            @Override
            public void onBitmap(Bitmap bitmap) {
            }

            @Override
            public void onFile(File file) {
                // The absolute path travels as the message object to the handler's success case.
                handler.obtainMessage(SAVE_IMAGE_SUCCESS, file.getAbsolutePath()).sendToTarget();
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(SAVE_IMAGE_FAILURE);
            }
        })).start();
    }

    @Override
    public void onImageClick(ImageView iv, List<ImageView> imgs, List<String> urls) {
        // The viewer gets the tapped view together with the full lists of image views and URLs, so
        // it can open on the tapped picture and page through the rest.
        imageWatcher.show(iv,imgs,urls);
    }

    @Override
    public void onBackPressed() {
        // The viewer handles back first. The activity's normal back behaviour runs only when
        // handleBackPressed returns false.
        if (!imageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
