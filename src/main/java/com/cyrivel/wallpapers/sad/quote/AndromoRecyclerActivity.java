/*
 * Builds the dashboard grid. onCreate turns each entry of getActivityClasses into a component in
 * this app's package and a label read from the manifest, keeping both in parallel arrays by index.
 * It then hands them to a two-column grid whose adapter shows one text row per entry and starts
 * the matching screen on a tap.
 */
package com.cyrivel.wallpapers.sad.quote;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the screens named in activity_000_classes, each under its manifest label; a tap opens it.
 */
public abstract class AndromoRecyclerActivity extends AppCompatActivity {
  private ComponentName[] components;
  private CharSequence[] labels;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dashboard_main);

    String[] names = getActivityClasses();
    components = new ComponentName[names.length];
    labels = new CharSequence[names.length];
    PackageManager packageManager = getPackageManager();
    for (int n = 0; n < names.length; n++) {
      // Entries are relative class names: an entry X becomes <package name>.X.
      components[n] = new ComponentName(this, getPackageName() + "." + names[n]);
      try {
        labels[n] = packageManager.getActivityInfo(components[n], 0).loadLabel(packageManager);
      } catch (PackageManager.NameNotFoundException e) {
        // A class with no manifest entry is listed under its raw name rather than failing the
        // whole list.
        labels[n] = names[n];
      }
    }

    RecyclerView recyclerView = findViewById(R.id.recycler);
    recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
    recyclerView.setAdapter(new EntryAdapter());
  }

  public String[] getActivityClasses() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  private final class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public int getItemCount() {
      // Both arrays are filled in onCreate before the adapter is set, so the count stays fixed for
      // the activity's life.
      return components.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The root of the framework's simple_list_item_1 layout is a TextView, which
      // onBindViewHolder relies on when it casts.
      View view = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
      return new RecyclerView.ViewHolder(view) {
      };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      ((TextView) holder.itemView).setText(labels[position]);
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Navigation.launch(AndromoRecyclerActivity.this,
              new Intent().setComponent(components[position]));
        }
      });
    }
  }
}
