/*
 * Copies launch extras into the annotated fields of ChargeWallPaperActivity when ARouter injects
 * that activity. The int and boolean reads pass the field's current value as the default, so a
 * missing extra keeps the field initializer. The string reads have no default, so a missing extra
 * leaves null.
 */
package com.renrilin.wallpaper.realpage.details.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.StringDecoder;

public class ChargeWallPaperActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up on every inject call, before the target's fields are touched.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes inject is only handed a ChargeWallPaperActivity; any other target throws
    // ClassCastException.
    ChargeWallPaperActivity substitute = (ChargeWallPaperActivity)target;
    substitute.wallpaperType = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.wallpaperType);
    // getStringExtra returns null when the extra is absent, so sourceTag becomes null in that
    // case.
    substitute.sourceTag = substitute.getIntent().getStringExtra(StringDecoder.decode(""));
    substitute.categoryId = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.categoryId);
    substitute.scrollPosition = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.scrollPosition);
    substitute.sortType = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.sortType);
    substitute.tagId = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.tagId);
    // With no such extra, keyword is overwritten with null, replacing its empty-string
    // initializer.
    substitute.keyword = substitute.getIntent().getStringExtra(StringDecoder.decode(""));
    substitute.pageNumber = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.pageNumber);
    substitute.loadMode = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.loadMode);
    substitute.mode = substitute.getIntent().getIntExtra(StringDecoder.decode(""), substitute.mode);
    substitute.showControls = substitute.getIntent().getBooleanExtra(StringDecoder.decode(""), substitute.showControls);
  }
}
