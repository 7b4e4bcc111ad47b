/*
 * Runs the sign-in screen, which uses Firebase email/password authentication and then limits how
 * many devices each account may use. After a delayed task posted in onCreate, checkCurrentUser
 * refreshes the token of an already signed-in user; the login button instead calls
 * attemptLoginManual. Both paths reach verifyUserDetails, which reads the user's record under
 * "usuarios" once through a listener object. The static dispatch methods let such listener objects
 * call the private steps, such as the device-limit check, the expiry check and sign-out. Every
 * failure hides the progress bar and shows a toast, and success opens EpisodeItemVertical as a
 * fresh task.
 */
package com.ixberen.plus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import app.playback.ui.ClickDispatcher;
import completion.TokenRefreshListener;
import androidx.appcompat.app.AppCompatActivity;
import listeners.UserDetailsListener;
import tasks.DeferredScreenTask;

@Keep
public class LoginActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds for postDelayed, so the deferred task runs two seconds after onCreate.
     */
    private static final long SPLASH_DELAY = 2000;
    /**
     * Default device cap, used when the user record has no usable "maxDevices" child.
     */
    private static final int MAX_DEVICES = 3;

    private EditText emailInput, passwordInput;
    private ProgressBar progressBar;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * posted tasks run on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Kept in a field so onDestroy can remove the same instance from the handler.
     */
    private Runnable checkCredentialsRunnable;

    @Keep private FirebaseAuth mAuth;
    @Keep private DatabaseReference mDatabase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autentication);

        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance().getReference();

        initializeViews();

        checkCredentialsRunnable = new DeferredScreenTask(this, 17);
        // The post is cancelled in onDestroy, so the task cannot run after the screen has been
        // torn down during the delay.
        handler.postDelayed(checkCredentialsRunnable, SPLASH_DELAY);
    }

    private void checkCurrentUser() {
        FirebaseUser user = mAuth.getCurrentUser();
        if (user != null) {
            showProgress(true);
            // Passing true forces a fresh token from the server instead of a cached one, so a
            // session that is no longer valid fails here rather than passing silently.
            user.getIdToken(true).addOnCompleteListener(new TokenRefreshListener(this, user, 7));
        }
    }

    private void onLoginButtonClick(View v) {
        attemptLoginManual();
    }

    /**
     * On failure the message tells the user the password changed, and the user is signed out, so
     * the next try must go through the manual form.
     */
    private void onTokenResult(FirebaseUser user, Task task) {
        if (task.isSuccessful()) {
            verifyUserDetails(user);
        } else {
            showProgress(false);
            Toast.makeText(this, "La contraseña ha cambiado. Por favor, inicia sesión nuevamente.", Toast.LENGTH_LONG).show();
            performSignOut();
        }
    }

    private void onDeviceRegistered(Task task) {
        if (task.isSuccessful()) {
            saveAndProceed();
        } else {
            showProgress(false);
            Toast.makeText(this, "Error al registrar el dispositivo.", Toast.LENGTH_SHORT).show();
        }
    }

    private void onSignInResult(Task task) {
        if (task.isSuccessful()) {
            FirebaseUser user = mAuth.getCurrentUser();
            if (user != null) {
                verifyUserDetails(user);
            } else {
                showProgress(false);
                Toast.makeText(this, "Error al obtener el usuario.", Toast.LENGTH_SHORT).show();
            }
        } else {
            showProgress(false);
            // Only reached when the task failed, so the toast includes the exception's message.
            Toast.makeText(this, "Autenticación fallida: " + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void initializeViews() {
        emailInput = findViewById(R.id.usuario);
        passwordInput = findViewById(R.id.contrasenia);
        // Sets the field to plain text input, which overrides any input type given in the layout.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
        progressBar = findViewById(R.id.progressBar);

        View loginButton = findViewById(R.id.iniciarSesion);
        loginButton.setOnClickListener(new ClickDispatcher(this, 9));

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    private void attemptLoginManual() {
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "Por favor complete todos los campos", Toast.LENGTH_SHORT).show();
            return;
        }

        // The progress bar is shown before the asynchronous sign-in, and each branch of
        // onSignInResult that does not go on to verifyUserDetails hides it again.
        showProgress(true);
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new LoginTaskListener(this, 0));
    }

    /**
     * Gathers the device ids stored as children of "deviceID". The current device passes if it is
     * already listed. If it is not listed and the count is below the limit, it is added to the
     * list. Otherwise the user is refused.
     */
    private void checkDeviceLimitAndProceed(DataSnapshot snapshot) {
        DataSnapshot deviceIdSnapshot = snapshot.child("deviceID");
        ArrayList<String> authDeviceIds = new ArrayList<>();

        for (DataSnapshot device : deviceIdSnapshot.getChildren()) {
            String deviceId = device.getValue(String.class);
            // Children whose value comes back as null are skipped, so they do not count toward the
            // limit.
            if (deviceId != null) {
                authDeviceIds.add(deviceId);
            }
        }

        int maxDevices = MAX_DEVICES;
        if (snapshot.child("maxDevices").exists()) {
            Long val = snapshot.child("maxDevices").getValue(Long.class);
            // intValue keeps only the low 32 bits of the stored Long, so a per-user value replaces
            // the default of 3.
            if (val != null) maxDevices = val.intValue();
        }

        String currentDeviceId = getDeviceID();
        // Example with a limit of 3: a listed device proceeds without any write, a new device is
        // added when 2 ids exist, and it is refused when 3 already exist.
        if (authDeviceIds.contains(currentDeviceId)) {
            saveAndProceed();
        } else if (authDeviceIds.size() < maxDevices) {
            // push creates a new unique child key, so ids added from different devices do not
            // overwrite each other.
            snapshot.getRef().child("deviceID").push().setValue(currentDeviceId)
                    .addOnCompleteListener(new LoginTaskListener(this, 1));
        } else {
            showProgress(false);
            Toast.makeText(this, "Límite de dispositivos alcanzado.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Compares now against an expiry date in "dd/MM/yyyy HH:mm:ss" form, read in the device's
     * default time zone. For example, "31/12/2030 23:59:59" counts as expired only after that
     * moment.
     */
    private boolean isAccountExpired(String fechaCaducidad) {
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date expiryDate = fmt.parse(fechaCaducidad);
            Date currentDate = new Date();

            return currentDate.after(expiryDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void performSignOut() {
        mAuth.signOut();
        showProgress(false);
    }

    // Static entry points for the callback classes
    public static void runCheckCurrentUser(LoginActivity activity) {
        activity.checkCurrentUser();
    }

    public static void dispatchLoginClick(LoginActivity activity, View view) {
        activity.onLoginButtonClick(view);
    }

    public static void dispatchDeviceRegistered(LoginActivity activity, Task task) {
        activity.onDeviceRegistered(task);
    }

    public static void dispatchTokenResult(LoginActivity activity, FirebaseUser user, Task task) {
        activity.onTokenResult(user, task);
    }

    public static void dispatchSignInResult(LoginActivity activity, Task task) {
        activity.onSignInResult(task);
    }

    public static void dispatchUserSnapshot(LoginActivity activity, DataSnapshot snapshot) {
        activity.checkDeviceLimitAndProceed(snapshot);
    }

    public static boolean dispatchAccountExpired(LoginActivity activity, String fechaCaducidad) {
        return activity.isAccountExpired(fechaCaducidad);
    }

    public static void dispatchSignOut(LoginActivity activity) {
        activity.performSignOut();
    }

    public static void hideProgress(LoginActivity activity) {
        activity.showProgress(false);
    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back from the main
     * screen cannot return to the login screen.
     */
    private void startMainActivity() {
        Intent intent = new Intent(this, EpisodeItemVertical.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void saveAndProceed() {
        showProgress(false);
        startMainActivity();
    }

    /**
     * GONE, not INVISIBLE, so the hidden bar takes no space in the layout.
     */
    private void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void verifyUserDetails(FirebaseUser user) {
        String userId = user.getUid();
        String email = user.getEmail();
        // A single-value listener reads the record once and does not keep watching it; the email
        // is passed on to the listener with the snapshot.
        mDatabase.child("usuarios").child(userId).addListenerForSingleValueEvent(
                new UserDetailsListener(this, email, 23, false)
        );
    }

    /**
     * Returns an id for this installation, created once as a random UUID and kept in "LoginPrefs".
     * Later calls return the same string, which is the value matched against the account's
     * "deviceID" list.
     */
    private String getDeviceID() {
        SharedPreferences prefs = getSharedPreferences("LoginPrefs", MODE_PRIVATE);
        String deviceID = prefs.getString("deviceID", null);
        if (deviceID == null) {
            deviceID = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the value, so a later call in this process reads the same id.
            prefs.edit().putString("deviceID", deviceID).apply();
        }
        return deviceID;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null && checkCredentialsRunnable != null) {
            handler.removeCallbacks(checkCredentialsRunnable);
        }
    }
}
