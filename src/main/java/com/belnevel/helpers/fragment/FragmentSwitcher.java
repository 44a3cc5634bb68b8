package com.belnevel.helpers.fragment;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one fragment per key. Each fragment is added on first use and after that is only hidden or
 * shown, so its state survives switching. The view must have an id, because fragments are added
 * into it by that id.
 */
public class FragmentSwitcher extends FrameLayout {

    /**
     * 没有 Fragment
     */
    public static final int NO_KEY = -1;

    /**
     * 保存有所有使用过的 Fragment
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    /**
     * Fragment 适配器，用来生成新出现的 Fragment
     */
    private Adapter adapter;
    /**
     * 当前显示的 Fragment 的 key
     */
    private int currentKey = NO_KEY;

    /**
     * 尚未 attach 到窗口时暂存的设置，attach 后再重新进行操作
     */
    private Integer currentKeyNotUse;
    private Adapter adapterNotUse;
    /**
     * Stays true until the first attach. Until then, setAdapter and setCurrentFragment only store
     * their arguments.
     */
    private boolean firstLayout = true;
    /**
     * 当 Fragment 的状态发生改变时的监听
     */
    private List<OnFragmentSelectedListener> onFragmentSelectedListenerList;

    public FragmentSwitcher(@NonNull Context context) {
        super(context);
    }

    public FragmentSwitcher(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FragmentSwitcher(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FragmentSwitcher(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //第一次attach 才会进入
        if (firstLayout) {
            // Cleared before replaying, so setAdapter and setCurrentFragment take the live path
            // instead of storing the values again.
            firstLayout = false;
            if (adapterNotUse != null) {
                setAdapter(adapterNotUse);
                adapterNotUse = null;
            }
            //这个判断在设置 Adapter 之后执行
            if (currentKeyNotUse != null) {
                // The replay must follow the adapter, because setCurrentFragment throws when no
                // adapter is set.
                setCurrentFragment(currentKeyNotUse);
                currentKeyNotUse = null;
            }
        }
    }

    /**
     * 设置此FragmentSwitcher使用的 Fragment 适配器
     *
     * @param pAdapter 新的 Fragment 适配器
     */
    public void setAdapter(Adapter pAdapter) {
        // Checked even before attach, since every later add transaction targets getId().
        if (getId() == View.NO_ID) {
            throw new RuntimeException("Must set id before call this function.");
        }
        // Before attach, only the last adapter passed is kept.
        if (firstLayout) {
            //没有 attach 到窗口时，先保存起来，以备不时之需
            adapterNotUse = pAdapter;
        } else {
            //这里对原来显示的 Fragment 做出从 Activity 中去除的操作
            if (adapter != null) {
                //从显示状态变成不可见状态
                setCurrentFragment(NO_KEY);
                // Every cached fragment is removed, hidden ones included. Each commit runs
                // synchronously and allows state loss, so this also works after state has been
                // saved.
                for (int i = 0; i < fragments.size(); i++) {
                    int index = fragments.keyAt(i);
                    Fragment fragment = fragments.valueAt(i);
                    //这里会直接调用提交事务的操作
                    adapter.getFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
                    //从此 Fragment 已经不使用了，所以调用此方法，以做一些其它操作的准备
                    adapter.onFragmentDetached(index, fragment);
                }
            }
            //这里会清除掉所有保存下来的在使用过的 Fragment
            fragments.clear();
            // The new adapter starts with an empty cache and currentKey NO_KEY, so the next shown
            // key builds a fresh fragment through it.
            adapter = pAdapter;
        }
    }

    /**
     * 获取当前显示的 Fragment 的 key
     *
     * @return 当前显示的 Fragment 的 key
     */
    public int getCurrentFragment() {
        // Before attach, this reports the stored key, or NO_KEY if none was stored.
        return firstLayout ? currentKeyNotUse == null ? NO_KEY : currentKeyNotUse : currentKey;
    }

    /**
     * 显示某个 Fragment
     * 注意设置 Adapter 必须在调用该方法之前，否则会抛出运行时异常。
     *
     * @param key Fragment 的 key, NO_KEY 表示都不显示。
     */
    public void setCurrentFragment(@Key int key) {
        // Only NO_KEY (-1) and non-negative keys are accepted; for example, -2 throws.
        if (key < NO_KEY) {
            throw new IllegalArgumentException("Key must >= 0 or = " + NO_KEY + ".");
        }

        if (firstLayout) {
            //因为是没有 attach 上去的，所以需要判断 Adapter 是否设置好
            if (adapterNotUse == null) {
                throw new RuntimeException("Must set adapter before call this function.");
            }
            // Only the last key set before attach is kept; it is replayed in onAttachedToWindow.
            currentKeyNotUse = key;
        } else {
            if (adapter == null) {
                throw new RuntimeException("Must set adapter before call this function.");
            }
            // Passing the key already shown does nothing: no transaction runs and no listener is
            // called.
            if (currentKey != key) {
                //因为当前显示的 Fragment 不是传入的 key ,所以需要将其隐藏掉
                if (currentKey >= 0) {
                    // The shown fragment is always in the cache, because it was put there when it
                    // was first shown.
                    Fragment current = fragments.get(currentKey);
                    adapter.getFragmentManager().beginTransaction().hide(current).commitNowAllowingStateLoss();
                    current.setUserVisibleHint(false);
                    //触发状态监听，返回当前 Fragment 的类型为不可见
                    dispatchOnFragmentSelected(currentKey, current, false);
                }

                // Updated before the lookup, so NO_KEY leaves nothing visible and currentKey at
                // -1.
                currentKey = key;
                if (currentKey >= 0) {
                    Fragment next = fragments.get(currentKey);
                    if (next == null) {
                        //在没有创建过的情况下，才去创建新的 Fragment
                        next = adapter.getFragment(currentKey);
                        //创建完成后，保存到集合中
                        fragments.put(currentKey, next);
                        // A synchronous commit ensures the fragment is added before
                        // onFragmentAttached, the visible hint and the listener calls.
                        adapter.getFragmentManager().beginTransaction().add(getId(), next).commitNowAllowingStateLoss();
                        adapter.onFragmentAttached(currentKey, next);
                    } else {
                        //已经创建过，所以直接提交即可
                        adapter.getFragmentManager().beginTransaction().show(next).commitNowAllowingStateLoss();
                    }
                    next.setUserVisibleHint(true);
                    //把当前选中对类型传递进去
                    dispatchOnFragmentSelected(currentKey, next, true);
                }
            }
        }
    }

    /**
     * 分发选择改变事件
     *
     * @param key 位置
     * @param fragment Fragment
     * @param isSelected 是否选择
     */
    private void dispatchOnFragmentSelected(@Key int key, @NonNull Fragment fragment, boolean isSelected) {
        // Listeners run in the order they were added. Adding or removing one from inside a
        // callback makes the ArrayList iterator throw ConcurrentModificationException.
        if (onFragmentSelectedListenerList != null && !onFragmentSelectedListenerList.isEmpty()) {
            for (OnFragmentSelectedListener listener : onFragmentSelectedListenerList) {
                listener.onFragmentSelected(key, fragment, isSelected);
            }
        }
    }

    /**
     * Fragment 选择监听
     */
    public interface OnFragmentSelectedListener {
        /**
         * 当 Fragment 选中与反选时回调
         * @param key Fragment 对应的 key
         * @param fragment Fragment
         * @param isSelected 是否选中
         */
        void onFragmentSelected(@Key int key, @NonNull Fragment fragment, boolean isSelected);
    }

    /**
     * 添加 Fragment 的选择回调
     *
     * @param listener Fragment 选择回调
     */
    public void addOnFragmentSelectedListener(@NonNull OnFragmentSelectedListener listener) {
        if (onFragmentSelectedListenerList == null) {
            onFragmentSelectedListenerList = new ArrayList<>();
        }
        // The same listener can be added twice and is then called twice. One remove call drops
        // only the first occurrence.
        onFragmentSelectedListenerList.add(listener);
    }

    /**
     * 移除某个 Fragment 的选中回调
     *
     * @param listener Fragment 的选中回调
     */
    public void removeOnFragmentSelectedListener(@NonNull OnFragmentSelectedListener listener) {
        if (onFragmentSelectedListenerList != null) {
            onFragmentSelectedListenerList.remove(listener);
        }
    }

    /**
     * 清除所有的 Fragment 选中回调
     */
    public void clearOnFragmentSelectedListener() {
        if (onFragmentSelectedListenerList != null) {
            onFragmentSelectedListenerList.clear();
        }
    }

    /**
     * Fragment 适配器
     */
    public static abstract class Adapter {

        /**
         * Fragment 管理器
         */
        private final FragmentManager fragmentManager;

        /**
         * 构造一个新的 Fragment 适配器
         *
         * @param pFragmentManager Fragment 管理器
         */
        public Adapter(@NonNull FragmentManager pFragmentManager) {
            fragmentManager = pFragmentManager;
        }

        /**
         * 获取 Fragment 管理器
         *
         * @return Fragment 管理器
         */
        @NonNull
        private FragmentManager getFragmentManager() {
            // Private, so only FragmentSwitcher itself runs transactions through this manager.
            return fragmentManager;
        }

        /**
         * 该方法用于获取 Fragment
         *
         * @param key Fragment 的 key
         * @return Fragment
         */
        @NonNull
        public abstract Fragment getFragment(@Key int key);

        /**
         * 当有新的 Fragment 加入到容器中时回调
         *
         * @param key      Fragment 的 key
         * @param fragment Fragment
         */
        public void onFragmentAttached(@Key int key, @NonNull Fragment fragment) {
        }

        /**
         * 当有 Fragment 从容器中移除时会调用该方法
         *
         * @param key      Fragment 的 key
         * @param fragment Fragment
         */
        public void onFragmentDetached(@Key int key, @NonNull Fragment fragment) {
        }
    }

    /**
     * Fragment key 注解
     */
    @IntRange(from = 0, to = Integer.MAX_VALUE)
    @Retention(RetentionPolicy.SOURCE)
    public @interface Key {
    }
}
