/*
 * Injects LazyWallpaperActivity's ARouter autowired fields from the Intent that launched it.
 * LazyWallpaperActivity.onCreate triggers it through ARouter.getInstance().inject(this), after
 * super.onCreate. Each field is read from an extra whose key comes from StringDecoder.decode. For
 * int and boolean fields the field's current value is the default, so a missing extra keeps the
 * initializer from the activity. For String fields getStringExtra is used with no default, so a
 * missing extra sets the field to null, replacing initializers such as "".
 */
package com.renrilin.wallpaper.realpage.details.view.real;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.StringDecoder;

public class LazyWallpaperActivity$$ARouter$$Autowired implements ISyringe {
    /**
     * Looked up again on every inject call. Nothing else in this class reads it.
     */
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // Throws ClassCastException if ARouter passes any other target type.
        LazyWallpaperActivity substitute = (LazyWallpaperActivity) target;

        // Field 'openType' ('int')
        substitute.openType = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.openType);
        // Field 'wallpaperTag' ('java.lang.String')
        substitute.wallpaperTag = substitute.getIntent().getStringExtra(StringDecoder.decode(""));
        // Field 'categoryId' ('int')
        substitute.categoryId = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.categoryId);
        // Field 'targetPosition' ('volatile int')
        substitute.targetPosition = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.targetPosition);
        // Field 'pageSource' ('int')
        substitute.pageSource = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.pageSource);
        // Field 'pageNumber' ('int')
        substitute.pageNumber = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.pageNumber);
        // Field 'keyword' ('java.lang.String')
        substitute.keyword = substitute.getIntent().getStringExtra(StringDecoder.decode(""));
        // Field 'displayType' ('int')
        substitute.displayType = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.displayType);
        // Field 'loadMode' ('int')
        substitute.loadMode = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.loadMode);
        // Field 'referrer' ('java.lang.String')
        substitute.referrer = substitute.getIntent().getStringExtra(StringDecoder.decode(""));
        // Field 'fromPage' ('java.lang.String')
        substitute.fromPage = substitute.getIntent().getStringExtra(StringDecoder.decode(""));
        // Field 'viewMode' ('int')
        substitute.viewMode = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.viewMode);
        // Field 'entryFlag' ('int')
        substitute.entryFlag = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.entryFlag);
        // Field 'actionsEnabled' ('boolean')
        substitute.actionsEnabled = substitute.getIntent().getBooleanExtra(StringDecoder.decode(""), substitute.actionsEnabled);

    }
}
