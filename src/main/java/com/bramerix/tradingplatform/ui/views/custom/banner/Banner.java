/*
 * Process-wide holder for the image factory that the carousel banners use. init lazily creates the
 * single instance with double-checked locking on the volatile field and stores the factory; a
 * later call replaces it. factory() creates the instance the same way and throws RuntimeException
 * until init has stored a non-null factory.
 */
package com.bramerix.tradingplatform.ui.views.custom.banner;

import com.bramerix.tradingplatform.ui.views.custom.BannerImageFactory;
import com.bramerix.tradingplatform.ui.views.custom.banner.interfaces.CarouselImageFactory;

/**
 * 类的介绍：轮播图 初始化类
 */
public class Banner {

    private CarouselImageFactory factory;
    public volatile static Banner sBanner;

    private Banner(){

    }

    public static void init(BannerImageFactory carouselFactory) {
        if (sBanner == null) {
            synchronized (Banner.class) {
                if (sBanner == null) {
                    sBanner = new Banner();
                }
            }
        }
        sBanner.factory = carouselFactory;
    }

    public  static CarouselImageFactory factory() {
        if (sBanner == null) {
            synchronized (Banner.class) {
                if (sBanner == null) {
                    sBanner = new Banner();
                }
            }
        }
        // The instance may have just been created above, so the factory field, not the instance,
        // shows whether init was called.
        if (sBanner.factory == null) {
            throw new RuntimeException("CarouselBanner must be initialized by \"Banner.init\" method !!!");
        }
        return sBanner.factory;
    }


}
