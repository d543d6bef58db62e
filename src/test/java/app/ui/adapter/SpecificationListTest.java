/*
 * Parses two ProductSpecification objects from JSON and sets a SpecificationAdapter on a
 * RecyclerView inside a bare Robolectric activity. The list is measured at 480 by 800 and laid out
 * so that its rows exist. The test then checks each row's name and value text and the adapter's
 * item ids.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ProductSpecification;

import com.google.gson.Gson;

import java.util.ArrayList;

import nl.fentetia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A product's specification list: RecyclerView builds one row per specification through the
 * adapter's onCreateViewHolder/onBindViewHolder, and each row shows the name and the value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpecificationListTest {

    @Test
    public void everySpecificationIsARowWithItsNameAndValue() {
        Gson gson = new Gson();
        // A raw list of ProductSpecification objects, each with only a name and a value.
        ArrayList specifications = new ArrayList();
        specifications.add(gson.fromJson("{\"name\":\"Colour\",\"value\":\"Red\"}", ProductSpecification.class));
        specifications.add(gson.fromJson("{\"name\":\"Size\",\"value\":\"XL\"}", ProductSpecification.class));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // No local reference is kept; the adapter is read back later through getAdapter and a
        // cast.
        list.setAdapter(new SpecificationAdapter(specifications));
        activity.setContentView(list);
        // The exact specs fix the size, and the layout call that follows is what makes
        // RecyclerView create and bind its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // getChildCount counts only laid-out rows, so both rows must fit within the 800 px height.
        assertEquals(2, list.getChildCount());
        assertEquals("Colour", ((TextView) list.getChildAt(0).findViewById(R.id.name_title)).getText().toString());
        assertEquals("Red", ((TextView) list.getChildAt(0).findViewById(R.id.value_title)).getText().toString());
        assertEquals("Size", ((TextView) list.getChildAt(1).findViewById(R.id.name_title)).getText().toString());
        assertEquals("XL", ((TextView) list.getChildAt(1).findViewById(R.id.value_title)).getText().toString());
        // Rows of different specifications have different stable ids.
        SpecificationAdapter adapter = (SpecificationAdapter) list.getAdapter();
        // Only inequality is checked; the id values themselves are left open.
        assertNotEquals(adapter.getItemId(0), adapter.getItemId(1));
    }
}
