package com.obvanex.gameo.feed.providers;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.FeedConfigManager;
import com.obvanex.gameo.feed.items.FeedItem;
import com.obvanex.gameo.feed.options.FeedOptions;
import com.obvanex.gameo.ui.activities.SettingsActivity;
import com.obvanex.gameo.utils.AppLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Lifecycle: start() checks availability, then fetch() produces items through a DataCallback.
 * ProviderCallback filters them, and the result is posted back to the thread that called start().
 */
public abstract class BaseFeedProvider<T extends FeedItem>
{
  private List<ProviderResult> observers;
  private FeedOptions options;
  private FeedConfigManager.ProviderConfig providerConfig;
  private EFeedProviderType type;
  private String subType;

  ResultListener listener;
  private Handler handler;

  public BaseFeedProvider(EFeedProviderType type, String subType, FeedOptions config)
  {
    setup(type, subType, config);
  }

  public BaseFeedProvider(EFeedProviderType type, FeedOptions config)
  {
    setup(type, "", config);
  }

  private void setup(EFeedProviderType type, String subType, FeedOptions config)
  {
    this.type = type;
    this.subType = subType;
    options = config;
    if(options == null)
      options = new FeedOptions();

    // A ProviderConfig carried in the options takes precedence over FeedConfigManager's config for
    // this type. providerConfig may still end up null, which makes the provider unavailable.
    if(options.getCache() != null)
    {
      providerConfig = config.getCache();
    }
    else
    {
      FeedConfigManager feedConfigManager = FeedConfigManager.getInstance();
      providerConfig = feedConfigManager.getConfig(type);
    }
  }

  /**
   * Start working and deliver result on listener
   * 
   * @param observers results whose items are filtered out of this provider's items
   * @param listener callback listener
   */
  public void start(List<ProviderResult> observers, ResultListener listener)
  {
    this.observers = observers;
    this.listener = listener;

    // Handler binds to the calling thread's Looper, so start() must run on a thread with a Looper.
    // It is created before the availability check because deliverResult(null) also posts through
    // it.
    handler = new Handler();
    if (!isAvailable())
    {
      if (AppLog.isLoggable(1024))
        AppLog.logMessage("Provider : " + this.getClass().getSimpleName() + " is NOT available");
      
      // When unavailable, the listener still gets onResult, with a null result rather than
      // onError.
      deliverResult(null);
    }
    else
    {
      fetch(new ProviderCallback(BaseFeedProvider.this));
    }
  }

  /**
   * Returns the configured priority, or 0 when no ProviderConfig exists.
   */
  public int getCount()
  {
    return (null == providerConfig ? 0 : providerConfig.getPriority());
  }

  public EFeedProviderType getType()
  {
    return type;
  }

  public String getSubType()
  {
    return subType;
  }

  /**
   * hasSchedule must be checked first: isScheduleEnabled and isValidDay dereference
   * providerConfig. Only a missing configuration is reported to analytics.
   */
  protected boolean isAvailable()
  {
    if (!hasSchedule())
    {
      if (AppLog.isLoggable(1024))
        AppLog.logMessage("Configuration not valid");
      AnalyticsManager.getInstance().trackEvent("conversion errors",
                                                "invalid feed provider configuration",
                                                getType().getTypeName());
    }
    else if (!isUserEnabled())
    {
      if (AppLog.isLoggable(1024))
        AppLog.logMessage("Not enabled in user setting");
    }
    else if (!isScheduleEnabled())
    {
      if (AppLog.isLoggable(1024))
        AppLog.logMessage("Not enabled in configuration");
    }
    else if (!isValidDay())
    {
      if (AppLog.isLoggable(1024))
        AppLog.logMessage("Not a valid day");
    }
    else
    {
      return true;
    }

    return false;
  }

  private boolean isScheduleEnabled()
  {
    return providerConfig.isEnabled();
  }

  private boolean isUserEnabled()
  {
    SettingsActivity.ESettingsKeys settingKey = options.getSettingsKey();
    if (settingKey != null)
    {
      SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(MainApplication.getAppContext());
      // A setting that was never stored counts as enabled.
      return setting.getBoolean(settingKey.getKey(), true);
    }
    else
      return true;
  }

  private boolean isValidDay()
  {
    // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday) in the default time zone. getInvalidDays must
    // hold values in that range.
    int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    return !providerConfig.getInvalidDays().contains(day);
  }

  private boolean hasSchedule()
  {
    return (null != providerConfig);
  }

  /**
   * Fetch data from the relevant API.<br>
   * Used by {@link #start(List, ResultListener)}<br>
   * Overwrite to fetch data from any source. After the data was fetched
   * return it via the callback.
   * 
   * @param callback callback object
   */
  protected abstract void fetch(DataCallback<T> callback);

  /**
   * This method is used to perform additional logic on items list.
   * 
   * @param items items list fetched by provider
   * @return filtered items list
   */
  protected abstract List<T> filterItems(List<T> items);

  /**
   * This method is used to deliver result back to listener on the thread
   * that called {@link #start(List, ResultListener)}.<br>
   * This method is used by {@link ProviderCallback#onData(List)}
   * 
   * @param providerResult items list to be set into this provider
   */
  void deliverResult(ProviderResult providerResult)
  {
    // Execute the listener on the handler's thread
    if (null != listener)
    {
      // No listener means the result is dropped silently.
      handler.post(new DeliverResultTask(this, providerResult));
    }
  }

  final void deliverError()
  {
    // Execute the listener on the handler's thread
    if (null != listener)
    {
      handler.post(new DeliverErrorTask(this));
    }
  }

  /**
   * Check if item should be filtered due to observers.
   * 
   * @param items items list
   * @return list of items that should not be filtered
   */
  List<T> applyObservers(List<T> items)
  {
    // A null observer list leaves items untouched. Otherwise each item is compared with every
    // observer's items, costing items × total observer items.
    if (null != observers)
    {
      boolean contains;
      List<T>filteredItems = new ArrayList<T>();
      for (T v : items)
      {
        contains = false;

        for (ProviderResult observer : observers)
        {
          if (observer.containsItem(v))
          {
            contains = true;
            break;
          }
        }

        if (!contains)
        {
          filteredItems.add(v);
        }
      }

      items = filteredItems;
    }

    return items;
  }

  interface DataCallback<T extends FeedItem>
  {
    void onError();

    void onData(List<T> data);
  }

  /**
   * Callback for receiving items as they are ready
   */
  public interface ResultListener
  {
    /**
     * Callback for receiving items
     * 
     * @param result provider result
     */
    void onResult(ProviderResult result);

    /**
     * error retrieving data from provider
     */
    void onError();
  }
}
