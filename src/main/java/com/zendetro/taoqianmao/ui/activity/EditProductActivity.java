/*
 * Lets the user edit an existing product passed in as the "product" intent extra: the form is
 * pre-filled from it, the user changes text, price, category and the image grid, and submitting
 * sends it again. Submission validates the form, then runs an AsyncTask that passes remote images
 * through and downscales, rotates and re-saves local ones as JPEGs in the cache dir. Local files
 * are then uploaded in one multipart request, and the returned path is joined after the names of
 * kept remote images; with nothing to upload, the kept names are published directly.
 * selectedImages is one list shared by the adapter, the picker and preview results, and the
 * compress task.
 */
package com.zendetro.taoqianmao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.JsonCallback;
import app.click.SingleClickListener;
import app.util.ActivityRegistrar;
import app.util.CacheCleaner;
import app.util.RequestSender;
import app.util.StorageDirs;
import app.util.ToastUtil;
import http.HttpClient;
import callback.UploadCallback;
import common.ListUtils;
import tools.LogUtils;
import common.StringUtils;

import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.constant.CstZhp;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.globe.BroadCastManager;
import com.zendetro.taoqianmao.system.request.PublishProductRequest;
import com.zendetro.taoqianmao.system.response.PublishProductResponse;
import com.zendetro.taoqianmao.system.response.ShelveListResponse;
import com.zendetro.taoqianmao.ui.adapter.ImageGridAdapter;
import com.zendetro.taoqianmao.ui.imageloader.GlideImageLoader;
import com.zendetro.taoqianmao.widget.SelectDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseCustomTopActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑商品页面
 */
public class EditProductActivity extends BaseCustomTopActivity implements ImageGridAdapter.ItemClickListener{

    public static final int REQUEST_PICK_IMAGES = 0x64; //选择图片的请求码
    public static final int REQUEST_PREVIEW_IMAGES = 0x65;//预览图片的请求码
    public static final int REQUEST_CATEGORY = 0x66;//选择分类的请求码
    /**
     * Set in initContentView; used as the Context for the category Intent and the update
     * broadcast.
     */
    private Context context;

    private EditText titleEdit;
    private EditText contentEdit ;
    private EditText priceEdit;
    private TextView categoryText;
    private RelativeLayout chooseCategoryLayout ;
    private RelativeLayout publishLayout;
    private RecyclerView imageRecycler;
    private ArrayList<ImageItem> selectedImages; //待显示的图片的list

    private String title;
    private String content;
    private String category;
    private String price;
    private ImageGridAdapter imageAdapter;
    ArrayList<ImageItem> images = null; //选中的图片
    /**
     * Upper bound on grid images; passed to the adapter and used to work out how many more the
     * picker may return.
     */
    private int maxImageCount = 8;

    private String cateId; //分类id
    private RequestSender httpClient;
    public static final int ADD_BUTTON_POSITION = -1;
    /**
     * Full remote URLs of images kept from the product. Each compress run rebuilds it, and
     * handleUploadResponse reads it again after the upload returns.
     */
    private ArrayList<String> uploadedUrls;
    /**
     * Read from the intent; fillForm, the image-name stripping and publishProduct all dereference
     * it, so the extra must be present.
     */
    private ShelveListResponse.ShelveListProduct product ;


    @Override
    protected void initStatusBar() {
        this.setTranslucentStatus(true);
        this.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
    }

    @Override
    protected void initTopBar() {
        // The cancel icon goes through this activity's onClick, which finishes without saving.
        View cusTop = LayoutInflater.from(this).inflate(R.layout.layout_common_top, null);
        cusTop.findViewById(R.id.iv_cancel).setOnClickListener(this);
        TextView tvTitle = (TextView) cusTop.findViewById(R.id.tv_title);
        tvTitle.setText("编辑");
        this.setCustomTop(cusTop);
    }

    @Override
    protected void initContentView() {
        context = this;
        this.setContentView(R.layout.activity_edit_product);

        product = (ShelveListResponse.ShelveListProduct) getIntent().getSerializableExtra("product");
        httpClient = RequestSender.getInstance();
        ActivityRegistrar.register(this);
        // The picker is a shared singleton; its image loader is set here, before any picker screen
        // is opened from this page.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
    }

    @Override
    protected void initViews() {
        titleEdit = (EditText)findViewById(R.id.et_title);
        contentEdit = (EditText)findViewById(R.id.et_content);
        priceEdit = (EditText) findViewById(R.id.et_price);
        categoryText = (TextView)findViewById(R.id.tv_category);
        //限制价格只能输入两位小数
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /* 限制小数点位数 */
                if (s.toString().contains(".")) {
                    // Counts the characters after the first dot. For "12.345" that is 6 - 1 - 2 =
                    // 3, so the text is cut at indexOf + 3 to "12.34" and the cursor moves to the
                    // end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        priceEdit.setText(s);
                        priceEdit.setSelection(s.length());
                    }
                }

                // A bare "." becomes "0." with the cursor after the dot; s is reassigned so the
                // next check sees the corrected text.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    priceEdit.setText(s);
                    priceEdit.setSelection(2);
                }

                // A leading zero may only be followed by a dot: "05" is cut back to "0", while
                // "0.5" is kept. Each setText fires this watcher again, which then finds the text
                // already valid.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        priceEdit.setText(s.subSequence(0, 1));
                        priceEdit.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        chooseCategoryLayout = (RelativeLayout)findViewById(R.id.rl_choose_category);
        publishLayout = (RelativeLayout)findViewById(R.id.rl_publish);
        imageRecycler =(RecyclerView)findViewById(R.id.rl_image);

        chooseCategoryLayout.setOnClickListener(this);
        publishLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                submitForm();
            }
        });
        fillForm();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. The values go into
     * the title, content, category and price fields because publishProduct sends them later, after
     * the asynchronous compress and upload.
     */
    private void submitForm(){
        title = titleEdit.getText().toString();
        if(StringUtils.isEmpty(title)){
            ToastUtil.showToast("标题不能为空");
            return;
        }

        content=contentEdit.getText().toString();
        if(StringUtils.isEmpty(content)){
            ToastUtil.showToast("描述不能为空");
            return;
        }

        if(ListUtils.isEmpty(selectedImages)){
            ToastUtil.showToast("请至少上传一张图片");
            return;
        }

        category=categoryText.getText().toString();
        if(StringUtils.isEmpty(category)){
            ToastUtil.showToast("请选择分类");
            return;
        }

        price=priceEdit.getText().toString();
        if(StringUtils.isEmpty(price)){
            ToastUtil.showToast("请输入价格");
            return;
        }

        // A zero price in any form ("0", "0.", "0.00") is rejected here. Any other number the price
        // watcher allows goes through.
        if(Double.parseDouble(price) == 0){
            ToastUtil.showToast("请输入正确的价格");
            return;
        }
        // Compression runs off the UI thread; the flow continues in
        // ImageCompressTask.onPostExecute.
        new ImageCompressTask().execute(selectedImages);

    }

    /**
     * Builds the grid from the product's comma-separated image names, each prefixed with oss_url
     * to make a loadable path. These items get no name, which is how compressImages later tells
     * them apart from newly picked files.
     */
    private void fillForm() {
        titleEdit.setText(product.getProductName());
        contentEdit.setText(product.getContent());
        categoryText.setText(product.getCateName());
        cateId = product.getCateId();
        priceEdit.setText(String.valueOf(product.getPrice()));
        selectedImages = new ArrayList<ImageItem>();
        // For images "a.jpg,b.jpg" this yields two items, with paths oss_url + "a.jpg" and oss_url
        // + "b.jpg".
        String[] images = product.getImages().split(",");
        for(int i=0;i<images.length;i++){
            ImageItem img = new ImageItem();
            img.path=product.getOss_url()+images[i];
            LogUtils.debug("item.path="+img.path);
            selectedImages.add(img);
        }
        // The adapter gets the same list object that the picker and preview results later change.
        imageAdapter = new ImageGridAdapter(this,selectedImages, maxImageCount);
        imageAdapter.setOnItemClickListener(this);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        imageRecycler.setLayoutManager(layoutManager);
        imageRecycler.setHasFixedSize(true);
        imageRecycler.setAdapter(imageAdapter);

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Besides the cancel icon, only the category row is handled; its result returns through
        // onActivityResult with REQUEST_CATEGORY.
        switch (v.getId()){
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.rl_choose_category: // 进入选择分类页面
                Intent intent = new Intent(context,ChooseCategoryActivity.class);
                startActivityForResult(intent, REQUEST_CATEGORY);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择图片的回调结果
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_PICK_IMAGES) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                for(int i=0;i<images.size();i++){
                    LogUtils.debug("images.get(i).path ="+images.get(i).path);
                }
                if (images != null) {
                    // Picked images are added after the existing ones rather than replacing them.
                    selectedImages.addAll(images);
                    imageAdapter.setData(selectedImages);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) { // 预览页面返回的回调结果
            if (data != null && requestCode == REQUEST_PREVIEW_IMAGES) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    for(int i=0;i<images.size();i++){
                        LogUtils.debug("images.get(i).path ="+images.get(i).path);
                    }
                    // The preview screen returns the whole list as edited there, so the grid is
                    // replaced instead of appended to.
                    selectedImages.clear();
                    selectedImages.addAll(images);
                    imageAdapter.setData(selectedImages);
                }
            }

        } else if(requestCode == REQUEST_CATEGORY  && resultCode == RESULT_OK){
            // cateId is what publishProduct sends; the label text only feeds the non-empty check
            // in submitForm.
            cateId = data.getStringExtra("cateId");
            String cateName = data.getStringExtra("cateName");
            categoryText.setText(cateName);
            LogUtils.debug("RESULT_FOR_CATE cateId="+cateId);
        }
    }


    /**
     * 点击图片的回调
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // ADD_BUTTON_POSITION opens a camera-or-album chooser. Any other position is taken as an
        // index into the grid and opens the preview on that image.
        switch (position) {
            case ADD_BUTTON_POSITION:
                List<String> actions = new ArrayList<>();
                actions.add("拍照");
                actions.add("相册");
                showSelectDialog(new SelectDialog.SelectDialogListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0: //拍照
                                // The limit is the room left in the grid: with 8 allowed and 3
                                // shown, at most 5 more can be picked.
                                ImagePicker.getInstance().setSelectLimit(maxImageCount -selectedImages.size());
                                Intent intent = new Intent(EditProductActivity.this, ImageGridActivity.class);
                                intent.putExtra("TAKE", true); //设置标识，表示是拍照而不是选择相册
                                startActivityForResult(intent, REQUEST_PICK_IMAGES);
                                break;
                            case 1: //相册
                                ImagePicker.getInstance().setSelectLimit(maxImageCount -selectedImages.size());
                                Intent albumIntent = new Intent(EditProductActivity.this, ImageGridActivity.class);
                                startActivityForResult(albumIntent, REQUEST_PICK_IMAGES);
                                break;
                        }
                    }
                }, actions);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) imageAdapter.getData());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_PREVIEW_IMAGES);
                break;
        }
    }

    /**
     * Runs compressImages on a worker thread. Back on the UI thread, it splits the results into
     * remote URLs to keep and local files to upload.
     */
    public class ImageCompressTask extends AsyncTask<List<ImageItem>, Integer, List<String>> {

        @Override
        protected List<String> doInBackground(List<ImageItem>... params) {
            return compressImages(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading(true);
        }

        @Override
        protected void onPostExecute(List<String> result) {
            super.onPostExecute(result);
            // Recreated on each run, so a repeated submit does not carry URLs over from an earlier
            // attempt.
            uploadedUrls = new ArrayList<>();
            // Loading is cleared here before any upload starts; the upload's onSuccess clears it
            // again.
            showLoading(false);
            List<String> needToUpload = new ArrayList<String>();
            for(int i=0;i<result.size();i++){
                LogUtils.debug("result.get("+i+")"+result.get(i));
                // A result starting with "http" is taken as an image already on the server;
                // anything else is a local file to upload.
                if(result.get(i).startsWith("http")){
                    uploadedUrls.add(result.get(i));
                }else{
                    needToUpload.add(result.get(i)); //  需要上传到服务器的图片
                }
            }

            if(ListUtils.isNotEmpty(needToUpload)){
                uploadImages(needToUpload);
            }else{
                //没有需要上传的图片
                StringBuilder imageString = new StringBuilder();
                // If both lists are empty, as when every local image failed to decode or save,
                // nothing is published and no message is shown.
                if(ListUtils.isNotEmpty(uploadedUrls)){
                    for(int i=0;i<uploadedUrls.size();i++){

                        // The stored name is what follows oss_url, which fillForm put in front of it.
                        String item = uploadedUrls.get(i).substring(product.getOss_url().length());
                        // Names are joined with commas and no trailing separator, so a.jpg and
                        // b.jpg give "a.jpg,b.jpg".
                        if(i==0){
                            imageString.append(item);
                        }else{
                            imageString.append(",");
                            imageString.append(item);
                        }
                    }
                    LogUtils.debug("imagePath ="+imageString.toString());
                    publishProduct(imageString.toString());
                }
            }
        }

        /**
         * Items without a name are passed through by path untouched. Named ones are rotated
         * upright, downsampled and re-saved under their name in the cache dir. An image whose save
         * returns null is dropped, so the result can be shorter than the input.
         */
        protected List<String> compressImages(List<ImageItem>[] params) {
            List<ImageItem> imageItems =  params[0];
            List<String> result = new ArrayList<String>();
            for(int i=0;i<imageItems.size();i++) {
                ImageItem imageItem = imageItems.get(i);
                LogUtils.debug("imageItem.path="+imageItem.path);
                LogUtils.debug("imageItem.name="+imageItem.name);
                LogUtils.debug("imageItem.size="+imageItem.size);
                if(imageItem.name == null){
                    result.add(imageItem.path);
                }else{
                    // Rotation is read from the original file's EXIF data, since the decoded
                    // bitmap does not carry it.
                    int rotation = getExifRotation(imageItem.path);
                    Bitmap bitmap = decodeSampledBitmap(imageItem.path);
                    Bitmap newBitmap = rotateBitmap(rotation, bitmap);
                    String localPath = saveBitmap(newBitmap, StorageDirs.getCacheDir().getPath(), imageItem.name);
                    if (null != localPath){
                        result.add(localPath);
                    }
                }
            }
            return result;
        }
    }

    /**
     * 弹出选择列表
     *
     * @param actions
     * @return
     */
    private SelectDialog showSelectDialog(SelectDialog.SelectDialogListener listener, List<String> actions) {

        // The dialog is built even while the activity is finishing but is only shown when it is
        // not; callers here ignore the returned dialog.
        final SelectDialog dialog = new SelectDialog(EditProductActivity.this, R.style.transparentFrameWindowStyle,listener, actions);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
    /**
     * 上传图片
     * @param needToUpload
     */
    private void uploadImages(List<String> needToUpload) {
        // All local files go up in one multipart request under the field "files"; the reply's
        // single imgPath is what gets published for them.
        if (ListUtils.isNotEmpty(needToUpload)) {
            List<File> fileList = new ArrayList<>();
            for(int i=0;i<needToUpload.size();i++){
                File file = new File(needToUpload.get(i));
                fileList.add(file);
            }
            PostRequest postRequest = HttpClient.post(CstZhp.API_URL
                    + "member/uploads").addFileParams("files", fileList);
            // Only the success and progress callbacks are overridden here; success hands the raw
            // body to handleUploadResponse.
            postRequest.execute(new UploadCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    showLoading(false);
                    LogUtils.debug("response.body()=" + response.body());
                    handleUploadResponse(response.body());
                }

                //上传进度回调
                @Override
                public void onUploadProgress(Progress progress) {
                    super.onUploadProgress(progress);
                }
            });
        }
    }

    /**
     * Publishes when code is "0000" and data is present, putting the kept image names before the
     * uploaded imgPath; any other code shows the server's msg.
     */
    private void handleUploadResponse(String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);
            String code = json.optString("code");
            String msg = json.optString("msg");
            JSONObject data = json.optJSONObject("data");
            if("0000".equals(code)){
                if(data!=null){
                    String newString = data.optString("imgPath");
                    StringBuilder imageString = new StringBuilder();
                    if(ListUtils.isNotEmpty(uploadedUrls)){
                        LogUtils.debug("imageString.size()="+uploadedUrls.size());
                        for(int i=0;i<uploadedUrls.size();i++){
                            String item = uploadedUrls.get(i).substring(product.getOss_url().length());
                            if(i==0){
                                imageString.append(item);
                            }else{
                                imageString.append(",");
                                imageString.append(item);
                            }
                        }
                        LogUtils.debug("str imageString= "+imageString.toString());
                        // Kept images always come before the new ones: kept a.jpg,b.jpg and
                        // uploaded c.jpg give "a.jpg,b.jpg,c.jpg".
                        newString = imageString+","+newString ;
                    }
                    LogUtils.debug("uploadToServer newString="+newString);
                    // With no kept images, newString is imgPath alone, and an empty imgPath
                    // publishes nothing.
                    if(StringUtils.isNotEmpty(newString)){
                        publishProduct(newString);
                    }
                }
            }else{
                ToastUtil.showToast(msg);
            }
        } catch (JSONException e) {
            // A response that is not valid JSON publishes nothing and says so. The loading state was
            // already cleared in onSuccess.
            e.printStackTrace();
            ToastUtil.showToast("图片上传失败");
        }
    }

    /**
     * 发布商品
     * @param imagePaths
     */
    private  void publishProduct( String imagePaths){
        // Combines the values saved by submitForm, the current cateId and the edited product's id.
        PublishProductRequest request = new PublishProductRequest("ProductController.releaseCommodity");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setImages(imagePaths);
        request.setCateId(cateId);
        request.setContent(content);
        request.setCusId(App.sp.getCusId());
        request.setProductName(title);
        request.setPrice(price);
        request.setId(String.valueOf(product.getProductId()));
        // On success an update broadcast is sent, the cache dir holding the compressed JPEGs is
        // cleared, and the page closes.
        httpClient.post("member/submit", request, new JsonCallback<PublishProductResponse>(PublishProductResponse.class) {

            @Override
            public void onData(PublishProductResponse data) {
                super.onData(data);
                ToastUtil.showToast("编辑商品成功");
                //发送广播
                BroadCastManager.sendUpdateProductBroadCast(context);
                //清除缓存
                CacheCleaner.clearDirectory(StorageDirs.getCacheDir().getPath());
                //finish
                finish();

            }
        });
    }

    //读取图片的旋转角度
    public  int getExifRotation(String path){
        // Maps only the three plain rotation tags to degrees; any other orientation, a missing tag
        // or an unreadable file gives 0.
        int rotation = 0;
        try {
            ExifInterface exif=new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    //旋转图片
    public  Bitmap rotateBitmap(int rotation, Bitmap bitmap){
        // A file the decoder can't read gives no bitmap, and no image is saved for it.
        if (bitmap == null) {
            return null;
        }
        // createBitmap with filtering applies the rotation; if it runs out of memory, the original
        // unrotated bitmap is returned instead.
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap temp = null;
        try {
            temp = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (null == temp) {
            temp = bitmap;
        }

        // createBitmap can hand back the source itself, for example at 0 degrees, so the original
        // is recycled only when a separate copy was made.
        if (bitmap != temp) {
            bitmap.recycle();
        }

        return temp;
    }

    //采样
    public Bitmap decodeSampledBitmap(String path){
        // A bounds-only pass reads the size without allocating pixels; the real decode then uses
        // the chosen sample size.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int height = options.outHeight;
        int width = options.outWidth;
        final float maxHeight = 800.0f;
        final float maxWidth = 480.0f;
        int inSampleSize = 1;
        // Takes the smaller of the two rounded ratios so neither side is shrunk too far. A 3000 x
        // 4000 photo gives round(4000/800) = 5 and round(3000/480) = 6, so inSampleSize is 5.
        // Images within 480 x 800 are decoded at full size.
        if (height > maxHeight || width > maxWidth) {
            final int heightRatio = Math.round(height / maxHeight);
            final int widthRatio = Math.round(width / maxWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        LogUtils.debug("inSampleSize="+inSampleSize);
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    //保存文件
    public String saveBitmap(Bitmap bm,String path,String name) {
        String filePath =null;
        // Nothing is written when external storage is not mounted, and null is returned.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File f=new File(path);
            if(!f.exists()){
                f.mkdirs();
            }

            File df=new File(path,name);
            FileOutputStream out=null;
            try {
                out = new FileOutputStream(df);
                // Writes a quality-60 JPEG; the path is returned only when the bitmap is non-null
                // and compress reports success.
                if (bm!=null && bm.compress(Bitmap.CompressFormat.JPEG, 60, out)) {
                    String savedPath = df.getPath();
                    //同步
                    out.flush();
                    filePath = savedPath;
                }
            }
            catch (FileNotFoundException e) {
                // A failed write deletes the partial file so it is not left in the cache dir.
                df.delete();
                e.printStackTrace();
            }
            catch (IOException e) {
                df.delete();
                e.printStackTrace();
            }
            finally{
                // The stream is closed on every path, including failures.
                if(null != out){
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return filePath;
    }

}
