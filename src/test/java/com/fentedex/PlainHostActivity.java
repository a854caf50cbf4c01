package com.fentedex;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/** A plain screen for tests of public components: a list and nothing else. */
public class PlainHostActivity extends RxAppCompatActivity {
    public RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new RecyclerView(this);
        setContentView(list);
    }

    /** Lays the list out at a phone's size, so its rows exist. */
    public void layout() {
        list.measure(1080 | 0x40000000, 1920 | 0x40000000);
        list.layout(0, 0, 1080, 1920);
    }
}
