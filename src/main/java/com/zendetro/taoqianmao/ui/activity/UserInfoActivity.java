/*
 * Shows the signed-in user's profile (nickname, sex, masked phone and avatar) loaded from the
 * server, sends taps on each row to an edit screen, and wipes the stored login on logout. Changing
 * the avatar runs as a chain: storage permission request, a one-image picker, then
 * onActivityResult copies the pick into selectedImages and starts CompressImagesTask. That task
 * decodes a downscaled bitmap, rotates it by its EXIF tag and saves a JPEG in the background. The
 * saved files are uploaded, and the returned path is sent to the profile API. userInfo is shared
 * between the profile load and the click handler, so the sex and phone rows do nothing until a
 * load has succeeded.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.JsonCallback;
import app.permission.AlwaysDeniedAction;
import app.permission.AlwaysDeniedDialog;
import app.util.CacheCleaner;
import app.util.RequestSender;
import app.util.StorageDirs;
import app.util.ToastUtil;

import callback.UploadCallback;

import http.HttpClient;

import com.bumptech.glide.Glide;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.constant.CstZhp;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.globe.BroadCastManager;
import com.zendetro.taoqianmao.system.globe.ZhpDispatcher;
import com.zendetro.taoqianmao.system.request.UpdateImgRequest;
import com.zendetro.taoqianmao.system.request.UserInfoRequest;
import com.zendetro.taoqianmao.system.response.PublishProductResponse;
import com.zendetro.taoqianmao.system.response.UserInfoResponse;
import com.zendetro.taoqianmao.widget.RoundImageView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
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
 * 个人信息
 */
public class UserInfoActivity extends BaseCustomTopActivity {

    /**
     * Request code for the picker started in openImagePicker; onActivityResult checks it together
     * with ImagePicker's result code before reading the chosen items.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 0x64;
    public static final int REQUEST_CODE_EDIT_IMAGE = 0x65;
    public static final int REQUEST_CODE_PREVIEW    = 0x66;

    private RoundImageView   userIconView; //用户头像
    private TextView         nameText; //用户昵称
    private TextView         sexText; //用户性别
    private TextView         phoneText; //用户手机
    private RelativeLayout   userIconLayout;
    private RelativeLayout   nicknameLayout;
    private RelativeLayout   sexLayout;
    private RelativeLayout   phoneLayout;
    private Button           logoutButton;

    private RequestSender apiClient; // 请求控制器
    private Context context;

    /**
     * Stays null until the first profile response arrives with data; onClick checks it before
     * opening the sex and phone screens.
     */
    private UserInfoResponse.UserInfo userInfo; // 用户信息

    private AlwaysDeniedAction         permissionRationale; // 权限申请理由
    private AlwaysDeniedDialog         alwaysDeniedDialog; // 权限被永久拒绝时的设置弹框
    /**
     * Holds the images of the current pick and is handed to CompressImagesTask, which reads it as
     * params[0].
     */
    private ArrayList<ImageItem>       selectedImages; // 选择的图片

    /**
     * Last list read from a picker result intent; copied into selectedImages rather than used
     * directly.
     */
    ArrayList<ImageItem> pickedItems = null;

    @Override
    protected void initStatusBar() {
        setTranslucentStatus(true);
        setStatusBarColor(getResources().getColor(R.color.status_bar_color));
    }

    @Override
    protected void initTopBar() {
        View topView = LayoutInflater.from(this).inflate(R.layout.layout_common_top, null);
        topView.findViewById(R.id.iv_cancel).setOnClickListener(this);
        ((TextView) topView.findViewById(R.id.tv_title)).setText("个人资料");
        setCustomTop(topView);
    }
    @Override
    protected void initData() {
        apiClient = RequestSender.getInstance();
        setContentView(R.layout.activity_user_info);
        context = this;
        permissionRationale = new AlwaysDeniedAction();
        alwaysDeniedDialog = new AlwaysDeniedDialog(this);
        // Together with onBroadcastReceived, this reloads the profile whenever another screen announces a
        // successful edit, so the values here stay current.
        registerAction("UPDATE_INFO_SUCCESS");
    }

    @Override
    protected void initViews() {
        selectedImages = new ArrayList<>();
        userIconView = (RoundImageView) findViewById(R.id.iv_user_icon);
        nameText = (TextView) findViewById(R.id.tv_user_name);
        sexText = (TextView) findViewById(R.id.tv_sex);
        phoneText = (TextView) findViewById(R.id.tv_user_phone);

        userIconLayout = (RelativeLayout) findViewById(R.id.rl_user_icon);
        nicknameLayout = (RelativeLayout) findViewById(R.id.rl_nickname);
        sexLayout = (RelativeLayout) findViewById(R.id.rl_sex);
        phoneLayout = (RelativeLayout) findViewById(R.id.rl_phone);
        logoutButton = (Button) findViewById(R.id.btn_login_out);

        userIconLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        loadUserInfo();
    }

    /** 用户信息 */
    private void loadUserInfo() {
        // Every profile call carries the token id, token key and customer id kept in App.sp, so
        // after logout it sends the reset values.
        UserInfoRequest request = new UserInfoRequest("PersonalController.userInfo");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setCusId(App.sp.getCusId());
        apiClient.post("member/submit", request, new JsonCallback<UserInfoResponse>(UserInfoResponse.class) {
            @Override
            public void onData(UserInfoResponse response) {
                super.onData(response);
                userInfo = response.getData();
                if (userInfo != null) {
                    nameText.setText(userInfo.getNickName());
                    sexText.setText(userInfo.getSex());
                    // The phone number is masked for display; the unmasked number is still passed
                    // to the change-phone screen from userInfo.
                    phoneText.setText(StringUtils.maskPhone(userInfo.getCusMobile()));
                    // The server gives a relative image path, which is joined to API_URL; a null
                    // path shows the bundled default icon instead.
                    if (userInfo.getImage() != null) {
                        Glide.with(context).load(CstZhp.API_URL + userInfo.getImage()).asBitmap().into(userIconView);
                    } else {
                        userIconView.setImageResource(R.mipmap.default_user_icon);
                    }
                }
            }
        });
    }

    @Override
    protected void onBroadcastReceived(Intent intent) {
        super.onBroadcastReceived(intent);
        if (intent != null) {
            if ("UPDATE_INFO_SUCCESS".equals(intent.getAction())) {
                loadUserInfo();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.rl_user_icon:
                // The avatar row does not open the picker directly; the picker opens only from the
                // granted callback.
                requestPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            case R.id.rl_nickname:
                ZhpDispatcher.goNickNameActivity(this);
                break;
            case R.id.rl_sex:
                // The sex screen is given the current value, so the row is ignored until a profile
                // with a non-null sex has loaded.
                if (userInfo != null && userInfo.getSex() != null) {
                    ZhpDispatcher.goSexActivity(this, userInfo.getSex());
                }
                break;
            case R.id.rl_phone:
                if (userInfo != null) {
                    ZhpDispatcher.goChangePhoneActivity(this, userInfo.getCusMobile());
                }
                break;
            case R.id.btn_login_out:
                // Stored credentials are cleared before this screen closes and the login screen
                // opens.
                logout();
                finish();
                ZhpDispatcher.goLoginActivity(this);
                break;

        }
    }

    /** 请求权限 */
    private void requestPermissions(String... permissions) {

        AndPermission.with(this)
                .permission(permissions)
                .rationale(permissionRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        openImagePicker();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // A plain denial is silent; the settings dialog appears only when the user
                        // has chosen never to be asked again.
                        if (AndPermission.hasAlwaysDeniedPermission(UserInfoActivity.this, permissions)) {
                            alwaysDeniedDialog.showSettingDialog(permissions);
                        }
                    }
                })
                .start();
    }

    /** 退出登录 */
    private void logout() {
        // Resets the customer id to "0" and the mobile and tokens to empty strings in the shared
        // preferences store.
        App.sp.setCusId("0");
        App.sp.setMobile("");
        App.sp.setTokenId("");
        App.sp.setTokenKey("");
    }

    /** 打开图片选择器 */
    private void openImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // A limit of 1 keeps the upload to a single avatar file.
        imagePicker.setSelectLimit(1);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only when the picker reports chosen items; any other result code
        // leaves selectedImages as it was.
        if(resultCode == ImagePicker.RESULT_CODE_ITEMS){
            if (data != null && requestCode == REQUEST_CODE_PICK_IMAGE) {
                // The picker returns its selection as a serializable ArrayList under this extra
                // key, hence the unchecked cast.
                pickedItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (pickedItems != null) {
                    LogUtils.debug("images.size()=" + pickedItems.size());
                    LogUtils.debug("images.get(0).path=" + pickedItems.get(0).path);
                    // Only this pick is uploaded: an earlier pick left in the list would go up too and
                    // the avatar would become two paths.
                    selectedImages.clear();
                    selectedImages.addAll(pickedItems);
                    // Decoding, rotating and saving run off the main thread; execute passes
                    // selectedImages as the single vararg.
                    new CompressImagesTask().execute(selectedImages);
                }
            } else if (resultCode == ImagePicker.RESULT_CODE_BACK && data != null && requestCode == REQUEST_CODE_EDIT_IMAGE) {
                pickedItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (pickedItems != null) {
                    selectedImages.clear();
                    selectedImages.addAll(pickedItems);
                }
            }
        }
    }
    /**
     * compress images in asyncTask
     */
    public class CompressImagesTask extends AsyncTask<List<ImageItem>, Void, List<String>> {

        @Override
        protected List<String> doInBackground(List<ImageItem>... params) {
            return compressImages(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading indicator shown here is hidden in onImagesCompressed and again when the
            // upload succeeds.
            showLoading(true);
        }

        @Override
        protected void onPostExecute(List<String> result) {
            onImagesCompressed(result);
        }

        /**
         * compress images
         *
         * @param params the params
         * @return the list
         */
        protected List<String> compressImages(List<ImageItem>[] params) {
            // Only the first argument list is processed; execute is given one list.
            List<ImageItem> imageItems = params[0];
            // Compressing
            List<String> photoPathList = new ArrayList<>();
            for (int i = 0; i < imageItems.size(); i++) {
                ImageItem imageItem = imageItems.get(i);
                LogUtils.debug("imageItem.path=" + imageItem.path);
                LogUtils.debug("imageItem.name=" + imageItem.name);
                LogUtils.debug("imageItem.size=" + imageItem.size);
                // An item without a name is passed through at its original path, unscaled; a named
                // item is re-encoded and saved under that name.
                if (imageItem.name == null) {
                    photoPathList.add(imageItem.path);
                } else {
                    int degree = getImageRotation(imageItem.path);

                    // 按照宽和高进行缩放
                    Bitmap bitmap = decodeSampledBitmap(imageItem.path);
                    Bitmap rotatedBitmap = rotateBitmap(degree, bitmap);
                    // Written into the app image directory under the picked file's name, so a
                    // second pick with the same name replaces the earlier file.
                    String photoPath = saveBitmap(rotatedBitmap, StorageDirs.getImgDir().getPath(), imageItem.name);
                    // 获取到最终结果的地址
                    if (photoPath != null) {
                        photoPathList.add(photoPath);
                    }
                }
            }
            return photoPathList;
        }

        /**
         * on images compressed
         *
         * @param photoPathList the photo path list
         */
        protected void onImagesCompressed(List<String> photoPathList) {
            // Called from onPostExecute, so this runs on the main thread and can touch the loading
            // view and start the upload.
            super.onPostExecute(photoPathList);
            showLoading(false);
            for (int i = 0; i < photoPathList.size(); i++) {
                LogUtils.debug("result.get(" + i + ")" + photoPathList.get(i));
            }
            // An empty list reaches uploadImages, which then sends nothing; the loading indicator
            // is already hidden at this point.
            uploadImages(photoPathList);
        }

    }

    /**
     * getImageRotation
     * @param path 路径
     * @return 旋转角度
     */
    public int getImageRotation(String path) {
        int rotate = 0;
        try {
            // 读取照片的旋转角度
            ExifInterface exifInterface = new ExifInterface(path);
            // A file without an orientation tag reads as ORIENTATION_NORMAL, which gives 0
            // degrees.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to an angle; flipped or transposed orientations
            // fall through and return 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
        } catch (IOException e) {
            // A file ExifInterface cannot open is treated as unrotated.
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * rotaing image
     *
     * @param angle  the angle
     * @param bitmap the bitmap
     * @return Bitmap bitmap
     */
    public Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        // A file the decoder can't read gives no bitmap, and no image is saved for it.
        if (bitmap == null) {
            return null;
        }
        // 旋转图片 动作
        Matrix matrix = new Matrix();

        // The angle comes from getImageRotation, so it is 0, 90, 180 or 270 degrees.
        matrix.postRotate(angle);
        Bitmap resizedBitmap = null;
        try {
            // Filtering is on so rotated pixels are smoothed; for 90 or 270 degrees the output
            // swaps width and height.
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError ignored) {
        }
        // When the rotated copy cannot be allocated, the unrotated bitmap is returned rather than
        // nothing.
        if (resizedBitmap == null) {
            resizedBitmap = bitmap;
        }
        // The source is recycled only when a separate bitmap was produced, so the bitmap returned
        // is never one that was recycled.
        if (bitmap != resizedBitmap) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }

    /**
     * 按照宽和高进行缩放
     *
     * @param srcPath the src path
     * @return Bitmap bitmap
     */
    public Bitmap decodeSampledBitmap(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 只解码出outWidth, outHeight并不加载图片
        // With inJustDecodeBounds set this call returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(srcPath, options);

        // 计算缩放比
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        float maxHeight = 800.0f;
        float maxWidth = 480.0f;
        // The smaller of the two ratios is used, e.g. width 3000, height 4000: round(4000/800)=5,
        // round(3000/480)=round(6.25)=6, so 5, which the decoder lowers to the power of two 4,
        // giving about 750x1000. A narrow image such as 200x1700 gives min(2, 0)=0, which
        // BitmapFactory treats as 1.
        if (height > maxHeight || width > maxWidth) {
            inSampleSize = Math.round(height / maxHeight);
            int widthRatio = Math.round(width / maxWidth);
            inSampleSize = inSampleSize < widthRatio ? inSampleSize : widthRatio;
        }

        LogUtils.debug("inSampleSize=" + inSampleSize);
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false; // 真正的加载图片
        // Returns null when the file cannot be decoded; rotateBitmap then returns null and nothing
        // is saved.
        return BitmapFactory.decodeFile(srcPath, options);
    }


    /**
     * 保存方法
     *
     * @param bm       the bm
     * @param filePath the file path
     * @param fileName the file name
     * @return String string
     */
    public String saveBitmap(Bitmap bm, String filePath, String fileName) {
        // Without mounted external storage nothing is written and null is returned, so
        // compressImages skips the item.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File fileDir = new File(filePath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File file = new File(filePath, fileName);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                if (bm != null) {
                    // Re-encodes as JPEG at quality 60; a false result from compress falls through
                    // to return null.
                    if (bm.compress(Bitmap.CompressFormat.JPEG, 60, out)) {
                        String path = file.getPath();
                        // The stream is flushed before the path is returned; closing happens in
                        // finally on every path.
                        out.flush();
                        return path;
                    }
                }
            } catch (FileNotFoundException e) {
                // When opening or writing fails, the partial file is removed so no broken image
                // remains under that name.
                file.delete();
                e.printStackTrace();
            } catch (IOException e) {
                file.delete();
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }
    /** 上传图片给服务器 */
    private void uploadImages(List<String > list) {
        // A null or empty list sends no request.
        if (ListUtils.isNotEmpty(list)) {
            List<File> fileList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                fileList.add(new File(list.get(i)));
            }
            // The files go to member/uploads through HttpClient as multipart field "files"; unlike
            // the other calls, no token or customer id is added here.
            PostRequest request = HttpClient.post(CstZhp.API_URL + "member/uploads");
            request.addFileParams("files", fileList);
            request.execute(new UploadCallback() {
                @Override
                public void onUploadProgress(Progress progress) {
                    super.onUploadProgress(progress);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    // Clears the loading indicator shown by CompressImagesTask.onPreExecute; the
                    // raw body is then parsed as JSON.
                    showLoading(false);
                    LogUtils.debug("response.body()=" + response.body());
                    handleUploadResult(response.body());
                }
            });
        }
    }

    /** 解析上传结果 */
    private void handleUploadResult(String s) {
        try {
            JSONObject result = new JSONObject(s);
            String code = result.optString("code");
            String msg = result.optString("msg");
            JSONObject data = result.optJSONObject("data");
            // "0000" marks success; any other code shows the server's msg as a toast, and a
            // success without a data object does nothing.
            if ("0000".equals(code)) {
                if (data != null) {
                    String imgPath = data.optString("imgPath");
                    // The new avatar is shown from the uploaded path before the profile record is
                    // updated.
                    Glide.with(context).load(CstZhp.API_URL + imgPath).into(userIconView);
                    //请求服务器，更新图片
                    if (StringUtils.isNotEmpty(imgPath)) {
                        updateUserImage(imgPath);
                    }
                }
            } else {
                ToastUtil.showToast(msg);
            }
        } catch (JSONException e) {
            // A body that is not valid JSON produces a generic upload-failed toast.
            e.printStackTrace();
            ToastUtil.showToast("图片上传失败");
        }
    }
    /** 更新头像 */
    private void updateUserImage(final String image) {
        // Sends the server's relative path; updateUserImage is reached only after a successful
        // upload.
        UpdateImgRequest request = new UpdateImgRequest("PersonalController.updateImage");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setImage(image);
        request.setCusId(App.sp.getCusId());
        apiClient.post("member/submit", request, new JsonCallback<PublishProductResponse>(PublishProductResponse.class) {
            @Override
            public void onData(PublishProductResponse response) {
                super.onData(response);
                ToastUtil.showToast("头像更换成功");
                // The request sent the relative path, but the locally stored image is the full URL
                // with API_URL in front.
                App.sp.setUserImg(CstZhp.API_URL + image);
                // Lets other screens that show the avatar know it changed.
                BroadCastManager.sendUserIconSuccess(context);
                // The compressed copies saved by saveBitmap live in this directory and are removed
                // once the server has recorded the new avatar.
                CacheCleaner.clearDirectory(StorageDirs.getImgDir().getPath());
            }
        });
    }


}
