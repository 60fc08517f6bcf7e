/*
 * Lets a user list a used item for sale by picking photos, choosing a category, and entering a
 * title, description and price. Photos come back from the picker and preview screens through
 * onActivityResult into selImageList, which the grid adapter shows. Publishing runs as a fixed
 * chain. validateAndUpload checks the form and stores its values in fields. ImageCompressTask then
 * shrinks and rotates each photo into the cache directory off the main thread, and uploadImages
 * posts the files. handleUploadResponse reads the returned image path, and publishProduct submits
 * the item with the stored fields and categoryId before the screen closes.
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
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.permission.AlwaysDeniedAction;
import app.permission.AlwaysDeniedDialog;
import app.click.SingleClickListener;
import app.callback.JsonCallback;
import http.HttpClient;
import app.util.ActivityRegistrar;
import app.util.CacheCleaner;
import app.util.RequestSender;
import app.util.StorageDirs;
import app.util.ToastUtil;

import callback.UploadCallback;

import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.constant.CstZhp;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.globe.BroadCastManager;
import com.zendetro.taoqianmao.system.request.ProvinceBean;
import com.zendetro.taoqianmao.system.request.PublishProductRequest;
import com.zendetro.taoqianmao.system.response.PublishProductResponse;
import com.zendetro.taoqianmao.ui.adapter.ImageGridAdapter;
import com.zendetro.taoqianmao.ui.imageloader.GlideImageLoader;
import com.zendetro.taoqianmao.widget.SelectDialog;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseCustomTopActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import common.ListUtils;
import tools.LogUtils;
import common.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the image grid's click listener, so the grid's add tile and photo taps arrive in
 * onItemClick.
 */
public class PublishUnusedActivity extends BaseCustomTopActivity implements ImageGridAdapter.ItemClickListener {
    private RecyclerView rl_image;
    private ImageGridAdapter adapter;  //照片的网格适配器
    /**
     * Created once in initViews and shared with the adapter. Picker results are appended to it and
     * preview results replace its contents. Its size decides how many more photos the picker may
     * return.
     */
    private ArrayList<ImageItem> selImageList; //当前已选中的图片
    private RelativeLayout rl_choose_category;
    private RelativeLayout rl_publish;
    public static final int ADD_IMAGE_ACTION_POSITION = -1;
    /**
     * onActivityResult uses these request codes, together with the result code, to tell picker,
     * preview and category results apart.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 100;
    public static final int REQUEST_CODE_PREVIEW_IMAGE = 101;
    public static final int REQUEST_CODE_CATEGORY = 102;
    private Context context;
    private RequestSender httpClient;


    /**
     * Asks for the given permissions with permissionRationale as the rationale. When a denial is
     * permanent, permissionHandler shows its settings dialog, because asking again would not bring
     * up the system prompt.
     */
    private void requestStoragePermissions(String... permissions) {
        AndPermission.with(this).permission(permissions).rationale(permissionRationale).onGranted(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                if (adapter != null) {
                }
            }
        }).onDenied(new Action() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                if (AndPermission.hasAlwaysDeniedPermission(PublishUnusedActivity.this, permissions)) {
                    permissionHandler.showSettingDialog(permissions);
                }
            }
        }).start();
    }

    /**
     * Both are created in initContentView before the permission request that uses them is started.
     */
    private AlwaysDeniedAction permissionRationale;
    private AlwaysDeniedDialog permissionHandler;


    @Override
    protected void initStatusBar() {
        this.setTranslucentStatus(true);
        setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
    }

    @Override
    protected void initTopBar() {
        // The cancel button in this custom top bar reaches onClick, which finishes the activity.
        View topView = LayoutInflater.from(this).inflate(R.layout.layout_publish_unused_top, null);
        topView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        this.setCustomTop(topView);
    }

    @Override
    protected void initContentView() {
        context = this;
        httpClient = RequestSender.getInstance();
        setContentView(R.layout.activity_publish_unused);

        permissionRationale = new AlwaysDeniedAction();
        permissionHandler = new AlwaysDeniedDialog(this);
        ActivityRegistrar.register(this);
        // The image grid shows the picks through ImagePicker's loader, set here as EditProductActivity sets it.
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());

        // Storage access is requested at start because compression reads the picked files and
        // writes copies to storage.
        requestStoragePermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
    }


    @Override
    protected void initViews() {
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        sv_parent = (ScrollView) findViewById(R.id.scroll_view);

        et_price = (EditText) findViewById(R.id.et_price);
        tv_category = (TextView) findViewById(R.id.tv_category);
        // Keeps the price to at most two decimals and without a leading zero before other digits.
        // Each correction calls setText, which runs this watcher again on the corrected text.
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int after,
                                          int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.toString().contains(".")) {
                    // This is the count of characters after the dot. For "12.345" it is 6 - 1 - 2
                    // = 3, so the text is cut to indexOf + 3 = 5 characters, giving "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        et_price.setText(s);
                        et_price.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_price.setText(s);
                    et_price.setSelection(2);
                }

                // A leading zero may be followed only by a dot, so "05" is cut back to "0" while
                // "0.5" passes.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_price.setText(s.subSequence(0, 1));
                        et_price.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        rl_choose_category = (RelativeLayout) findViewById(R.id.rl_choose_category);
        rl_publish = (RelativeLayout) findViewById(R.id.rl_publish);
        rl_image = (RecyclerView) findViewById(R.id.rl_image);
        selImageList = new ArrayList<>();
        // The adapter receives the same list object and the photo cap mMaxImgCount.
        adapter = new ImageGridAdapter(this, selImageList, mMaxImgCount);
        adapter.setOnItemClickListener(this);
        rl_image.setLayoutManager(new GridLayoutManager(this, 4));
        rl_image.setHasFixedSize(true);
        rl_image.setAdapter(adapter);
        // Publishing goes through validateAndUpload, which stops at the first empty or invalid
        // field.
        rl_publish.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                validateAndUpload();
            }
        });
        rl_choose_category.setOnClickListener(this);
    }

    /**
     * Checks title, description, images, category and price in that order, showing one toast for
     * the first failure. The values read here are kept in fields because publishProduct sends them
     * only after the asynchronous compression and upload.
     */
    private void validateAndUpload() {
        title = et_title.getText().toString();
        if (StringUtils.isEmpty(title)) {
            ToastUtil.showToast("标题不能为空");
            return;
        }
        content = et_content.getText().toString();
        if (StringUtils.isEmpty(content)) {
            ToastUtil.showToast("描述不能为空");
            return;
        }
        if (ListUtils.isEmpty(selImageList)) {
            ToastUtil.showToast("请至少上传一张图片");
            return;
        }
        // The category is checked by its displayed text, which is set only from the category
        // screen's result together with categoryId.
        categoryName = tv_category.getText().toString();
        if (StringUtils.isEmpty(categoryName)) {
            ToastUtil.showToast("请选择分类");
            return;
        }
        price = et_price.getText().toString();
        if (StringUtils.isEmpty(price)) {
            ToastUtil.showToast("请输入价格");
            return;
        }
        // A zero price in any form ("0", "0.", "0.00") is rejected here. Any other format rule comes
        // from the price watcher.
        if (Double.parseDouble(price) == 0) {
            ToastUtil.showToast("请输入正确的价格");
            return;
        }
        // Compression runs off the main thread, and the rest of the chain continues from
        // onPostExecute.
        new ImageCompressTask().execute(selImageList);
    }

    ArrayList<ImageItem> resultImages = null;
    ArrayList<ProvinceBean> provinces = new ArrayList<>();
    ArrayList<String> imageNames;
    ArrayList<List<String>> cityList = new ArrayList<>();
    ArrayList<List<List<String>>> categoryTree = new ArrayList<>();
    ArrayList<String> imagePaths;
    ArrayList<List<String>> imagePathGroups;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_choose_category:
                // The chosen category comes back to onActivityResult under REQUEST_CODE_CATEGORY.
                Intent intent = new Intent(context, ChooseCategoryActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CATEGORY);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * These are the form values captured by validateAndUpload, plus categoryId from the category
     * result. publishProduct reads them later.
     */
    private String title;
    private String content;
    private String categoryName;
    private String price;
    private String categoryId;
    private ScrollView sv_parent;
    private EditText et_title;
    private EditText et_content;
    private EditText et_price;
    private TextView tv_category;

    /**
     * Turns the selected images into file paths to upload while the loading view is shown. The
     * result keeps the selection's order but drops any image whose copy could not be saved.
     */
    public class ImageCompressTask extends AsyncTask<List<ImageItem>, Void, List<String>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading(true);
        }

        @Override
        protected List<String> doInBackground(List<ImageItem>... params) {
            List<ImageItem> imageItems = params[0];
            int length = imageItems.size();
            List<String> result = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                ImageItem imageItem = imageItems.get(i);
                LogUtils.debug("imageItem.path=" + imageItem.path);
                LogUtils.debug("imageItem.name=" + imageItem.name);
                LogUtils.debug("imageItem.size=" + imageItem.size);
                // An item without a name is sent as its original path, uncompressed, because the
                // cached copy is named after the item.
                if (imageItem.name == null) {
                    result.add(imageItem.path);
                    continue;
                }
                // Orientation is read from the original file, since the decoded bitmap carries no
                // EXIF data and the JPEG written by Bitmap.compress has none either.
                int rotation = readImageRotation(imageItem.path);
                Bitmap sampleBitmap = loadSampledBitmap(imageItem.path);
                sampleBitmap = rotateBitmap(rotation, sampleBitmap);
                // Copies are written to the cache directory under the item's name. A null path,
                // from unmounted storage or nothing to save, leaves the image out.
                String imagePath = saveBitmap(sampleBitmap, StorageDirs.getCacheDir().getPath(), imageItem.name);
                if (imagePath != null) {
                    result.add(imagePath);
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<String> result) {
            super.onPostExecute(result);
            // Loading is hidden before the upload starts. The upload's success callback hides it
            // again.
            showLoading(false);
            for (int i = 0; i < result.size(); i++) {
                LogUtils.debug("result.get(" + i + ")" + result.get(i));
            }
            uploadImages(result);
        }
    }

    /**
     * Posts every path as a file under the "files" field to member/uploads. An empty list sends
     * nothing, so the chain simply stops there.
     */
    private void uploadImages(List<String> imageList) {
        if (ListUtils.isNotEmpty(imageList)) {
            List<File> files = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                files.add(new File(imageList.get(i)));
            }
            PostRequest upload = HttpClient.post(CstZhp.API_URL + "member/uploads")
                    .addFileParams("files", files);

            upload.execute(new UploadCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    PublishUnusedActivity.this.showLoading(false);
                    LogUtils.debug("response.body()=" + response.body());
                    // The raw body text is handed on for handleUploadResponse to parse.
                    handleUploadResponse(response.body());
                }

                @Override
                public void onUploadProgress(Progress progress) {
                    super.onUploadProgress(progress);
                }
            });
        }
    }

    /**
     * Code "0000" means success, and data.imgPath is then the single string publishProduct sends
     * as the item's images. Any other code shows the server's msg. Success with no data or an
     * empty imgPath does nothing, and unparseable JSON shows an upload failure toast.
     */
    private void handleUploadResponse(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            JSONObject data = jsonObject.optJSONObject("data");
            if ("0000".equals(code)) {
                if (data != null) {
                    String imgPath = data.optString("imgPath");
                    if (StringUtils.isNotEmpty(imgPath)) {
                        publishProduct(imgPath);
                    }
                }
            } else {
                ToastUtil.showToast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast("图片上传失败");
        }
    }

    /**
     * Submits the item through ProductController.releaseCommodity with the session tokens and
     * customer id from App.sp and the fields stored by validateAndUpload. categoryId is whatever
     * the category screen last returned.
     */
    private void publishProduct(String imagePaths) {
        PublishProductRequest param = new PublishProductRequest("ProductController.releaseCommodity");
        param.setAppTokenId(App.sp.getTokenId());
        param.setAppTokenKey(App.sp.getTokenKey());
        param.setImages(imagePaths);
        param.setCateId(categoryId);
        param.setContent(content);
        param.setCusId(App.sp.getCusId());
        param.setProductName(title);
        param.setPrice(price);
        httpClient.post("member/submit", param, new JsonCallback<PublishProductResponse>(PublishProductResponse.class) {
            @Override
            public void onData(PublishProductResponse publishProductResponse) {
                super.onData(publishProductResponse);
                ToastUtil.showToast("发布商品成功");
                // After success, a broadcast reports the new item. The cache directory is then
                // emptied, removing the compressed copies just uploaded, before the screen closes.
                BroadCastManager.sendPublishProductBroadCast(context);
                CacheCleaner.clearDirectory(StorageDirs.getCacheDir().getPath());
                finish();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // ADD_IMAGE_ACTION_POSITION is the add tile and opens a camera or album choice. Any other
        // position is a photo index and opens the preview, where photos can be removed.
        switch (position) {
            case ADD_IMAGE_ACTION_POSITION:
                //打开选择
                List<String> actions = new ArrayList<>();
                actions.add("拍照");
                actions.add("相册");
                showSelectDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                        switch (position2) {
                            case 0: // 直接调起相机
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(mMaxImgCount - selImageList.size());
                                Intent cameraIntent = new Intent(PublishUnusedActivity.this, ImageGridActivity.class);
                                cameraIntent.putExtra("TAKE", true); // 是否是直接打开相机
                                startActivityForResult(cameraIntent, REQUEST_CODE_PICK_IMAGE);
                                break;
                            case 1:
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(mMaxImgCount - selImageList.size());
                                Intent intent = new Intent(PublishUnusedActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                                break;
                        }
                    }
                }, actions);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview gets the adapter's list and the tapped index. Its edited list
                // returns under REQUEST_CODE_PREVIEW_IMAGE.
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getData());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW_IMAGE);
                break;
        }
    }

    /**
     * Field initializers run before initViews(), so the adapter receives this limit when it is created.
     */
    private int mMaxImgCount = 8;


    /**
     * 显示Dialog
     *
     * @param selectDialogListener 监听器
     * @param names                显示的内容
     */
    private SelectDialog showSelectDialog(
            SelectDialog.SelectDialogListener selectDialogListener,
            List<String> names) {
        // The dialog is shown only while the activity is not finishing, but it is returned either
        // way.
        SelectDialog dialog = new SelectDialog(this,
                R.style.transparentFrameWindowStyle, selectDialogListener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    /**
     * 选择照片、预览照片及选择分类之后的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //图片选择返回
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_PICK_IMAGE) {
                resultImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (resultImages != null) {
                    //有选中的图片
                    selImageList.addAll(resultImages);
                    adapter.setData(selImageList);
                }
            }
            //预览照片返回
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW_IMAGE) {
                resultImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (resultImages != null) {
                    // Clearing before adding makes the preview's list the whole selection, so
                    // photos removed there leave the grid.
                    selImageList.clear();
                    //有选中的图片
                    selImageList.addAll(resultImages);
                    adapter.setData(selImageList);
                }
            }
        } else if (requestCode == REQUEST_CODE_CATEGORY && resultCode == RESULT_OK) {
            // categoryId is kept for publishProduct, while the name is only displayed. The
            // displayed name is what validateAndUpload checks.
            categoryId = data.getStringExtra("cateId");
            String cateName = data.getStringExtra("cateName");
            tv_category.setText(cateName);
            LogUtils.debug("RESULT_FOR_CATE cateId=" + categoryId);
        }
    }

    /**
     * Decodes in two passes: the first reads only the size, and the second decodes with a sample
     * size that brings the image near 480 by 800. Both axis ratios are rounded and the smaller one
     * is used. For 3000 by 4000, the ratios are round(6.25) = 6 and round(5.0) = 5, so
     * inSampleSize is 5. An image within both limits decodes at full size.
     */
    public Bitmap loadSampledBitmap(String file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        float reqWidth = 480.0f;
        float reqHeight = 800.0f;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round(height / reqHeight);
            final int widthRatio = Math.round(width / reqWidth);
            // A very thin image can give 0 here, for example 1000 by 100 gives min(2, 0) = 0. The
            // decoder treats any value below 1 as 1.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        LogUtils.debug("inSampleSize=" + inSampleSize);
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file, options);
    }

    /**
     * Writes bm as a JPEG at quality 60 to cacheDir/fileName, creating the directory first, and
     * returns the file's path. It returns null when external storage is not mounted, bm is null,
     * compression fails or writing throws. An existing file with the same name is overwritten.
     */
    public String saveBitmap(Bitmap bm, String cacheDir, String fileName) {
        String imagePath = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File dirs = new File(cacheDir);
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            File file = new File(cacheDir, fileName);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                if (bm != null) {
                    if (bm.compress(Bitmap.CompressFormat.JPEG, 60, out)) {
                        out.flush();
                        imagePath = file.getPath();
                    }
                }
            } catch (FileNotFoundException e) {
                // A failed write deletes the partial file, so no broken image stays in the cache.
                file.delete();
                e.printStackTrace();
            } catch (IOException e) {
                file.delete();
                e.printStackTrace();
            } finally {
                // The stream is closed on every path, including after a failure.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return imagePath;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees: 0, 90, 180 or 270. Mirrored
     * orientations, a missing tag and a read error all give 0.
     */
    public int readImageRotation(String file) {
        int result = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(file);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    result = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    result = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    result = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    result = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns bm turned by the given degrees. If the rotated copy can't be made for lack of
     * memory, bm is returned unrotated.
     */
    public Bitmap rotateBitmap(int rotation, Bitmap bm) {
        // A file the decoder can't read gives no bitmap, and no image is saved for it.
        if (bm == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap bitmap = null;
        try {
            // The last argument filters the result, and a rotation of 0 may hand back bm itself
            // instead of a new bitmap.
            bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (bitmap == null) {
            bitmap = bm;
        }
        // The source is recycled only when a new bitmap has replaced it, since recycling the
        // returned bitmap would leave saveBitmap nothing to write.
        if (bm != bitmap) {
            bm.recycle();
        }
        return bitmap;
    }
}
