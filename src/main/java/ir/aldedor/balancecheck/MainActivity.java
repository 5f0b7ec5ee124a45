/*
 * Reads the gift data from its start intent in onCreate and passes it on. The offers button shows
 * buttonText and opens OffersActivity with title and link. The balance button opens
 * ManualBalActivity with link1.
 */
package ir.aldedor.balancecheck;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Main screen, opened by the splash with the gift data: one button opens the offers page, the
 * other the balance check page.
 */
public class MainActivity extends AppCompatActivity {

    @Bind(R.id.offersBtn)
    Button offersBtn;
    @Bind(R.id.checkBalanceBtn)
    Button checkBalanceBtn;
    String screenTitle;
    String link;
    String link1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // bind must follow setContentView, because it finds the buttons in the inflated layout;
        // until then offersBtn is null.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        offersBtn.setText(intent.getStringExtra("buttonText"));
        // A missing extra leaves its field null, and that null is then passed on to the next
        // screen as its title or link.
        screenTitle = intent.getStringExtra("screenTitle");
        link = intent.getStringExtra("link");
        link1 = intent.getStringExtra("link1");
    }

    @OnClick(R.id.offersBtn)
    public void onOffersClicked() {
        Intent intent = new Intent(MainActivity.this, OffersActivity.class);
        intent.putExtra("title", screenTitle);
        intent.putExtra("link", link);
        startActivity(intent);
    }

    @OnClick(R.id.checkBalanceBtn)
    public void onCheckBalanceClicked() {
        Intent intent = new Intent(MainActivity.this, ManualBalActivity.class);
        intent.putExtra("link1", link1);
        startActivity(intent);
    }
}
