/*
 * Wraps a chain of ad loaders so that a single ad can be loaded and shown, moving to another
 * loader in the chain when the head loader cannot be used. Loader callbacks arrive at
 * onLoadSuccess or onLoadFailed, and both go to handleLoader. handleLoader sets the shared
 * loadStarted flag from the loader's loaded state and posts a reporter notification to the main
 * thread. findLoader and showAd do nothing useful until loadStarted is true. isReady and showAd
 * both check the head loader and, when it fails, rotate the chain by sending it to the tail and
 * putting another loader at the head before checking again.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Chain node that loads and shows an ad through its loaders, switching to
 * another loader when the current one cannot be shown.
 */
public class AdWaterfall extends AdWaterfall2 {
  
  /**
   * Builds logTag from positionId and adType, which are read only after super(config) returns,
   * together with the config tag and a segment chosen by AdConfigManager2.isAdReady().
   */
  public AdWaterfall(AdConfig5 config) {
    super(config);
    
    String logBy = StringCrypto.decrypt("");
    String retrying = logBy;
    
    // When isAdReady() is false the segment stays equal to logBy.
    if (AdConfigManager2.isAdReady()) {
      retrying = StringCrypto.decrypt("");
    }
  
    logTag = StringCrypto.decrypt("")
            + positionId
            + StringCrypto.decrypt("")
            +   config.getTag()
            +   StringCrypto.decrypt("")
            + adType
            +  StringCrypto.decrypt("")
            +  retrying
            +   StringCrypto.decrypt("");
  }
  
  public static AdWaterfall create(AdConfig5 config, AdLoader loader5) {
    // Each method here times its own body and prints the elapsed milliseconds only when they
    // exceed a fixed constant; this never changes what the method returns or does.
    long eplot = System.currentTimeMillis();
    
    // Builds the node first and only then attaches the loader, because attachLoader needs the
    // fields set up by the constructor.
    AdWaterfall waterfall5 = new AdWaterfall(config);
    waterfall5.attachLoader(loader5);
    
    long cddsd = System.currentTimeMillis() - eplot;
    if (cddsd > 1744881075981L) {
      System.out.println(cddsd +"");
    }
    return waterfall5;
  }

  /**
   * Runs on the main thread, posted by handleLoader; a null reporter makes it only log.
   */
  private void notifyAdLoaded() { 
    long eplot = System.currentTimeMillis();
    
    Logger3.infoWithFile(logPrefix, logTag +  StringCrypto.decrypt(""), hasPendingAd);
    if (reporter != null) {
      reporter.onAdLoaded();  
    }
    
    long cddsd = System.currentTimeMillis() - eplot;
    if (cddsd > 1744881075982L) {
      System.out.println(cddsd +"");
    }
  }
  
  /**
   * Makes the loader the head of this chain and registers this node as its
   * listener unless another waterfall already listens to it.
   */
  private void attachLoader(AdLoader loader) { 
    long eplot = System.currentTimeMillis();
    
    // Head and tail are set before the check, so the node holds the loader even when the branch
    // below is skipped.
    firstLoader = loader;
    lastLoader = loader;
    
    // The branch runs when the loader has no waterfall or its waterfall is some other type; a
    // loader that already reports to an AdWaterfall keeps that listener.
    if (loader.getWaterfall() == null || !(loader.getWaterfall() instanceof AdWaterfall)) {
      
      logBuffer.append(StringCrypto.decrypt(""));
      insertLoader(loader, false);
      
      // Head and tail are set again after insertLoader, so both point to this loader whatever
      // insertLoader did to them.
      firstLoader = loader;
      lastLoader = loader;
      
      loader.setWaterfall(this);
    }
    
    long cddsd = System.currentTimeMillis() - eplot;
    if (cddsd > 1744881075981L) {
      System.out.println(cddsd +"");
    }
  }
  
  /**
   * Shared by both load callbacks; the outcome depends on the loader's loaded flag, not on which
   * callback called it, so a failure callback for a loaded loader still reports success. On an
   * empty chain nothing changes and nothing is reported.
   */
  private void handleLoader(AdLoader loader) { 
    long eplot = System.currentTimeMillis();
    
    if (isEmpty()) {
      long cddsd = System.currentTimeMillis() - eplot;
      if (cddsd > 1744881075982L) {
        System.out.println(cddsd +"");
      }
      return;
    }
    if (loader.loaded) {
      // loadStarted is the gate that findLoader and showAd check before doing anything.
      loadStarted = true;
      // The top loader is read only to build log text; a null top leaves that text empty of loader
      // details.
      AdLoader top = getTopLoader();
      
      String logBy = "";
      if (top != null) {
        logBy = StringCrypto.decrypt("")
              + top.getSourceType()
              +   StringCrypto.decrypt("")
              + top.getLoaderId()
              +   StringCrypto.decrypt("")
              + top.getPriority()
              +   StringCrypto.decrypt("");
      }
      
      Logger3.infoWithFile(logPrefix, logTag 
              +  StringCrypto.decrypt("")
              + loader.getSourceName()
              +  StringCrypto.decrypt("")
              + loader.getLoaderId()
              +     StringCrypto.decrypt("")
              + loader.getLoaderId(),
                  hasPendingAd
        );
      Logger3.infoWithFile(logPrefix, logTag 
              +  StringCrypto.decrypt("")
              + logBy, hasPendingAd);
      
      // Reporter callbacks are moved onto the main thread through runOnMain, whichever thread
      // delivered the load result.
      ThreadUtils2.runOnMain(() -> {
        notifyAdLoaded();
      });
    } else {
      // A loader that is not loaded clears loadStarted, so later showAd calls take the not-started
      // error path.
      loadStarted = false;
      ThreadUtils2.runOnMain(() -> {
        notifyAdFailed();
      });
    }
    
    long cddsd = System.currentTimeMillis() - eplot;
    if (cddsd > 1744881075982L) {
      System.out.println(cddsd +"");
    }
  }
  
  /**
   * Sends the head loader through onLoadFailed, which reaches handleLoader, so the reported result
   * depends only on the head's loaded flag; a null head stops at the null guard in onLoadFailed.
   */
  private void showCurrentLoader() { 
    long eplot = System.currentTimeMillis();
    
    onLoadFailed(firstLoader);
    
    long cddsd = System.currentTimeMillis() - eplot;
    if (cddsd > 1744881075982L) {
      System.out.println(cddsd +"");
    }
  }
  
  /**
   * Reports failure to the reporter when one is set; otherwise nothing is reported.
   */
  private void notifyAdFailed() {
    long eplot = System.currentTimeMillis();
    
    if (reporter != null) {
      reporter.onAdFailed(StringCrypto.decrypt(""));
    }
    
    long cddsd = System.currentTimeMillis() - eplot;
    if (cddsd > 1744881075982L) {
      System.out.println(cddsd +"");
    }
  }
  
  /**
   * An empty chain returns at once. Otherwise the head id is logged and showCurrentLoader is
   * posted to the main thread, so the result reaches the reporter later on the main thread rather
   * than during this call.
   */
  @Override
  public void doLoad() {
    long eplot = System.currentTimeMillis();
    
    if (isEmpty()) {
      long cddsd = System.currentTimeMillis() - eplot;
      if (cddsd > 1744881075981L) {
        System.out.println(cddsd +"");
      }
      return;
    }
    
    Logger3.info(logPrefix, logTag 
            +  StringCrypto.decrypt("")
            + firstLoader.getLoaderId()
            );

    ThreadUtils2.postToMain(() -> showCurrentLoader(), false);
    
    long cddsd = System.currentTimeMillis() - eplot;
    if (cddsd > 1744881075981L) {
      System.out.println(cddsd +"");
    }
  }
  
  /**
   * Returns null before loadStarted is set. With a head present it returns the loader after the
   * head, which may itself be null. Only when the head is null and canSwitch is true does it poll
   * another loader, make it the head and return the new top.
   */
  @Override
  public AdLoader findLoader(boolean canSwitch) {
    long eplot = System.currentTimeMillis();
    
    if (!loadStarted) {
      long cddsd = System.currentTimeMillis() - eplot;
      if (cddsd > 1744881075981L) {
        System.out.println(cddsd +"");
      }
      return null;
    } 
    if (firstLoader != null) {
      AdLoader bottomLoader = firstLoader.getNextLoader();
      
      long cddsd = System.currentTimeMillis() - eplot;
      if (cddsd > 1744881075981L) {
        System.out.println(cddsd +"");
      }
      return bottomLoader;
    } else {
      if (canSwitch) {
        AdLoader another = pollLoader(false);
        
        if (another != null) {
          Logger3.infoWithFile(logPrefix, logTag 
                  +  StringCrypto.decrypt("")
                  + another.getLoaderId()
                  , hasPendingAd);
          
          addLoaderToHead(another);
          AdLoader top = getTopLoader();
          
          long cddsd = System.currentTimeMillis() - eplot;
          if (cddsd > 1744881075981L) {
            System.out.println(cddsd +"");
          }
          return top;
        }
      }
    }
    
    long cddsd = System.currentTimeMillis() - eplot;
    if (cddsd > 1744881075981L) {
      System.out.println(cddsd +"");
    }
    return null;
  }
  
  /**
   * The head is swapped only when both hold: it is cached, expired or bidding, and it is also
   * invalid or timed out. For example, a cached loader that is neither invalid nor timed out makes
   * this return true at once.
   */
  @Override
  public boolean isReady() {
    long eplot = System.currentTimeMillis();
    
    AdLoader top = getTopLoader();
    if (top != null) {
      boolean dud = top.isCached()
          ||top.isExpired();
      boolean ttimeout = top.isBidding();
      
      boolean canShow = top.isInvalid() || AdLoaderEntry.isLoaderTimedOut(top);
      if ((dud || ttimeout) && canShow) {
        // The head loader can't be used: swap in another one and check again
        AdLoader another = pollLoader(top.isBidding());
        if (another != null) {
          Logger3.infoWithFile(logPrefix, logTag 
                  +  StringCrypto.decrypt("")
                  + another.getLoaderId(), hasPendingAd);
          
          logBuffer.append(StringCrypto.decrypt(""));
          appendLoader(top);
          addLoaderToHead(another);
          
          boolean rrsult = isReady();
          
          long cddsd = System.currentTimeMillis() - eplot;
          if (cddsd > 1744881075981L) {
            System.out.println(cddsd +"");
          }
          return rrsult;
        }
      } else {
        
        long cddsd = System.currentTimeMillis() - eplot;
        if (cddsd > 1744881075981L) {
          System.out.println(cddsd +"");
        }
        return true;
      }
    }
    
    long cddsd = System.currentTimeMillis() - eplot;
    if (cddsd > 1744881075981L) {
      System.out.println(cddsd +"");
    }
    return false;
  }
  
  @Override
  public void showAd(Activity activity, int container) {
    long eplot = System.currentTimeMillis();
    
    Logger3.infoWithFile(logPrefix, logTag
            +  StringCrypto.decrypt(""), hasPendingAd);
    
    // Showing before any successful load reports error -500 through sendResult and stops.
    if (!loadStarted) {
      Logger3.infoWithFile(logPrefix, logTag
              +  StringCrypto.decrypt(""), hasPendingAd);
      
      sendResult(new AdError3(-500, StringCrypto.decrypt("")));
      
      long cddsd = System.currentTimeMillis() - eplot;
      if (cddsd > 1744881075982L) {
        System.out.println(cddsd +"");
      }
      return;
    }
    
    AdLoader current = getTopLoader();
    // With no head loader, code 506 goes to reporter.onError only when the config says an ad is
    // ready and a reporter exists. Every other case falls through to sendResult with code 509.
    if (current == null) {
      if (getConfig() != null
              && getConfig().isAdReady()) {
        if (reporter != null) {
          reporter.onError(new AdError3(
                  506, StringCrypto.decrypt("")
          ));
          
          long cddsd = System.currentTimeMillis() - eplot;
          if (cddsd > 1744881075982L) {
            System.out.println(cddsd +"");
          }
          return;
        }
      }
      Logger3.infoWithFile(logPrefix, logTag
              +  StringCrypto.decrypt(""), hasPendingAd);
      
      sendResult(new AdError3(509,  StringCrypto.decrypt("")));
      
      long cddsd = System.currentTimeMillis() - eplot;
      if (cddsd > 1744881075982L) {
        System.out.println(cddsd +"");
      }
      return;
    }
    
    // Registers this node as the loader's waterfall so that its later callbacks come back here.
    current.setWaterfall(this);
    
    Logger3.infoWithFile(logPrefix, logTag
            +  StringCrypto.decrypt(""), hasPendingAd);
    
    boolean isDud = current.isInvalid();
    boolean isTimeout = AdLoaderEntry.isLoaderTimedOut(current);
    
    // A still usable loader is treated as failed when its placement is enabled and a retry is allowed
    if (!isDud && !isTimeout
        && AdPreloader2.isPlacementEnabled(
            current.getAdInfo().getSourceKey(),
            current.getIndex(),
            current.getLoadMode() == 0)) {
      // This is the only way a loader that is neither invalid nor timed out can enter the failure
      // path below.
      if (checkAdAvailable(current)) {
        isDud = true;
      }
    }
    
    // The failure path builds one error from both flags and sends the current loader to the tail.
    // If pickLoader finds a different loader, it is made the head and showAd runs again. Otherwise
    // the error code and message are reported against the current loader and sent as the result.
    if (isDud || isTimeout) {
      AdError3 ouven = buildError(current, isDud, isTimeout);

      Logger3.infoWithFile(logPrefix, logTag
              +  ouven.getMessage()
              +  StringCrypto.decrypt("")
              + current.getLoaderId(), hasPendingAd);
      
      appendLoader(current);
      
      AdLoader nextLoader = pickLoader(current.isBidding(), true);
      // Getting the same loader back means there is nothing to switch to
      if (nextLoader == current) {
        nextLoader = null;
      }
      if (nextLoader != null) {
        Logger3.infoWithFile(logPrefix, logTag
                +  StringCrypto.decrypt("")
                + nextLoader.getLoaderId()
                , hasPendingAd);
        
        logBuffer.append(StringCrypto.decrypt(""));
        
        insertLoader(current, false);
        addLoaderToHead(nextLoader);
        // Recursion ends when a head passes the checks above or when pickLoader has no other
        // loader to offer.
        showAd(activity, container);
      } else {
        Logger3.infoWithFile(logPrefix, logTag
                +  StringCrypto.decrypt(""), hasPendingAd);
        
        String reqId = ouven.getCode()
                +  StringCrypto.decrypt("")
                +  ouven.getMessage();
        current.reportShowError(getConfig(), reqId);
        
        sendResult(ouven);
      }
      
      long cddsd = System.currentTimeMillis() - eplot;
      if (cddsd > 1744881075982L) {
        System.out.println(cddsd +"");
      }
      return;
    }

    Logger3.debugChunked(logPrefix, logTag
                 +  StringCrypto.decrypt("")
                 + current.getLoaderId());
    
    // Whether the current loader is primary is passed into whichever selection strategy runs
    // below.
    boolean isMAdWaterfall = AdLoaderUtil.isPrimary(current);
    
    AdLoader nextLoader = null;
    // useChainSelection picks the strategy. selectLoader returns one replacement, while
    // getLoaderChain also returns a second loader used for merging.
    if (!useChainSelection) {
      nextLoader = selectLoader(current, isMAdWaterfall);
      if (nextLoader != null) {
        
        logBuffer.append(StringCrypto.decrypt(""));
        
        appendLoader(current);
        addLoaderToHead(nextLoader);
        
        // When the current loader is not cached, an event is reported and the config is asked to
        // send a load request for adVendorName.
        if (!current.isCached()) {
          reportEvent(adVendorName, current);
          getConfig().sendLoadRequest(adVendorName);
        }
        
        Logger3.debugChunked(logPrefix, logTag
                +  StringCrypto.decrypt("")
                + nextLoader.getVendorName()
                +  StringCrypto.decrypt("")
                + current.getVendorName()
                +  StringCrypto.decrypt("")
        );
      } else {
        // With no replacement, a fallback loader ends the show. Its cache is cleared, result code
        // 1 is reported, loadStarted is reset and the reporter gets -500. A loader that is not a
        // fallback is shown itself.
        if (AdLoaderUtil.isFallback(current)) {
          StringCrypto.decrypt("");
          
          Logger3.warn(logPrefix, logTag
                  +  StringCrypto.decrypt("")
          );
          
          if (current.isCached()) {
            Logger3.debugChunked(logPrefix, logTag
                    +  StringCrypto.decrypt(""));
            current.clearCache();
          }
          
          EventReporter2.reportResultCode(current.getRecord(), 1);
          
          loadStarted = false;
          
          if (reporter != null) {
            reporter.onError(new AdError3(-500,
                    StringCrypto.decrypt("")
            ));
          }

          long cddsd = System.currentTimeMillis() - eplot;
          if (cddsd > 1744881075982L) {
            System.out.println(cddsd +"");
          }
          return;
        } else {
          Logger3.debugChunked(logPrefix, logTag
                  +  StringCrypto.decrypt(""));
          nextLoader = current;
        }
      }
    } else { 
      // Index 0 is the loader to show next and index 1 is the extra loader passed to
      // AdLoaderMerger.
      AdLoader[] loaderArr = getLoaderChain(current, isMAdWaterfall);
      nextLoader = loaderArr[0];
      AdLoader topAnother = loaderArr[1];
      
      if (nextLoader != null) {
        // The cache is cleared first, so the isCached check below sees the state after clearing.
        if (current.isCached()) {
          current.clearCache();
        }
        
        logBuffer.append(StringCrypto.decrypt(""));
        
        appendLoader(current);
        addLoaderToHead(nextLoader);
        
        if (!current.isCached()) {
          reportEvent(adVendorName, current);
          getConfig().sendLoadRequest(adVendorName);
        }
        
        // In this branch a fallback current loader gets result code 1 even though a replacement
        // was found.
        if (AdLoaderUtil.isFallback(current)) {
          EventReporter2.reportResultCode(current.getRecord(), 1);
        }
        
        Logger3.debugChunked(logPrefix, logTag 
                +  StringCrypto.decrypt("")
                + nextLoader.getVendorName()
                +  StringCrypto.decrypt("")
                + current.getVendorName()
                +  StringCrypto.decrypt(""));
      } else {
        if (AdLoaderUtil.isFallback(current)) {
          StringCrypto.decrypt("");
          
          Logger3.warn(logPrefix, logTag
                  +  StringCrypto.decrypt("")
          );
          
          if (current.isCached()) {
            Logger3.debugChunked(logPrefix, logTag
                    +  StringCrypto.decrypt(""));
            current.clearCache();
          }
          
          EventReporter2.reportResultCode(current.getRecord(), 1);
          
          loadStarted = false;
          
          if (reporter != null) {
            reporter.onError(new AdError3(-500,
                    StringCrypto.decrypt("")
            ));
          }

          long cddsd = System.currentTimeMillis() - eplot;
          if (cddsd > 1744881075982L) {
            System.out.println(cddsd +"");
          }
          return;
        } else {
          Logger3.debugChunked(logPrefix, logTag
                  +  StringCrypto.decrypt(""));
          nextLoader = current;
        }
      }
      
      // Merging happens only when a config exists and the chosen loader is not below the eCPM
      // limit, the same condition that decides showing below.
      AdPositionManager positionManager = this.config;
      if (positionManager != null) {
        boolean  hmessage= positionManager.isBelowEcpmLimit(null, nextLoader);
        if (!hmessage) {
          AdLoaderMerger.merge(nextLoader, current, topAnother);
        }
      }
    }
    
    AdPositionManager positionManager = this.config;
    // A copy from copyForShow is shown, not nextLoader itself, and the copy is registered with
    // this node first. A null config or a loader below the limit goes to reportLoaderFailure.
    if (positionManager != null && !positionManager.isBelowEcpmLimit(null, nextLoader)) {
      AdLoader parentLoader = nextLoader.copyForShow(adSlotId,
          getConfig(), adHolder, appContext, reporter);

      parentLoader.setWaterfall(this);
      parentLoader.show(activity, container);
    } else {
      reportLoaderFailure(nextLoader);
    }

    long cddsd = System.currentTimeMillis() - eplot;
    if (cddsd > 1744881075982L) {
      System.out.println(cddsd +"");
    }
  }

  /**
   * Has no effect beyond the timing check, so this node frees nothing here.
   */
  @Override
  public void releaseResources() {
    long eplot = System.currentTimeMillis();
    
    long cddsd = System.currentTimeMillis() - eplot;
    if (cddsd > 1744881075981L) {
      System.out.println(cddsd +"");
    }
  }
  
  /**
   * Has no effect beyond the timing check; loading starts through doLoad instead.
   */
  @Override
  public void requestAd() {
    long eplot = System.currentTimeMillis();
    
    long cddsd = System.currentTimeMillis() - eplot;
    if (cddsd > 1744881075982L) {
      System.out.println(cddsd +"");
    }
  }
  
  /**
   * Logs the source and id, then hands off to handleLoader, which makes the final decision from
   * the loaded flag.
   */
  @Override
  public void onLoadSuccess(AdLoader loader) {
    long eplot = System.currentTimeMillis();
    
    Logger3.infoWithFile(logPrefix, logTag 
            +  StringCrypto.decrypt("")
            + loader.getSourceName()
            +  StringCrypto.decrypt("")
            + loader.getLoaderId()
            +  StringCrypto.decrypt("")
        ,
        hasPendingAd
    );
    
    handleLoader(loader);
    
    long cddsd = System.currentTimeMillis() - eplot;
    if (cddsd > 1744881075982L) {
      System.out.println(cddsd +"");
    }
  }
  
  @Override
  public void onLoadFailed(AdLoader loader) {
    long eplot = System.currentTimeMillis();
    
    // A null loader is ignored, which is what happens when showCurrentLoader runs with no head.
    if (loader == null) {
      long cddsd = System.currentTimeMillis() - eplot;
      if (cddsd > 1744881075982L) {
        System.out.println(cddsd +"");
      }
      return;
    }
    Logger3.infoWithFile(logPrefix, logTag 
            +  StringCrypto.decrypt("")
            + loader.getSourceName()
            +  StringCrypto.decrypt("")
            + loader.getLoaderId()
            +  StringCrypto.decrypt(""),
        
        hasPendingAd
    );
    
    handleLoader(loader);
    
    long cddsd = System.currentTimeMillis() - eplot;
    if (cddsd > 1744881075982L) {
      System.out.println(cddsd +"");
    }
  }
}
