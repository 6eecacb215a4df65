/*
 * Collects a four-digit code on a numeric keypad and, depending on the InputMode chosen in
 * onCreate, either checks it against the stored SHA-256 hash or sets a new one by asking for it
 * twice. Each key press goes through onClick to addDigit or removeLastDigit, and the fourth digit
 * hands control to validatePassword. That method then retries, shows a dialog, opens
 * AppLockActivity, unlocks a locked app or finishes. While the screen exists it is also registered
 * for application-wide activity callbacks, which keep the shared foreground flag in the companion
 * object that isForeground reads.
 */
package com.jaldalio.onvaccine.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.data.AppLockData
import com.jaldalio.onvaccine.databinding.AppLockNumpadBinding
import com.jaldalio.onvaccine.util.AppLockSettings
import com.jaldalio.onvaccine.util.AppUtils
import com.jaldalio.onvaccine.util.Logger

class AppLockNumpadActivity: BaseActivity(),
    Application.ActivityLifecycleCallbacks,
    View.OnClickListener {

    /**
     * SETTING and CHANGE take the code twice, ENTER and LAUNCH_APP check it, and with NONE
     * validatePassword ignores a completed entry.
     */
    enum class InputMode {
        NONE, SETTING, ENTER, CHANGE, LAUNCH_APP
    }

    private val binding: AppLockNumpadBinding by lazy {
        AppLockNumpadBinding.inflate(layoutInflater)
    }

    private val buttonIdPrefix = "numpad_"
    private val maxAttempts = 5

    private var inputMode = InputMode.NONE
    /**
     * Digits typed so far in order; addDigit refuses a fifth, so the size stays between 0 and 4.
     */
    private var passwordDigits: MutableList<Int> = mutableListOf()
    /**
     * Counts wrong entries for the life of this screen and is never reset here, so the fifth miss
     * and every later miss open the lockout dialog.
     */
    private var failedAttempts = 0
    /**
     * Read from the LOCKED_APP extra and used only after a correct code in LAUNCH_APP; null means
     * nothing is unlocked.
     */
    private var lockedApp: AppLockData? = null
    /**
     * Empty means the next completed entry is the first of the pair. It is never cleared, so after
     * a mismatch only the confirmation has to be typed again.
     */
    private var firstPassword: MutableList<Int> = mutableListOf()

    /**
     * Holds only the most recent dialog; each showDialog call replaces it, and onDestroy dismisses
     * just this one.
     */
    private var dialog: AlertDialog? = null

    companion object {
        /**
         * Written by the lifecycle callbacks below. Those are registered on the application while
         * this screen exists, so this tracks every activity of the app, not only this screen.
         */
        private var appForeground = false

        fun isForeground(): Boolean {
            return appForeground
        }

        fun setForeground(appForeground: Boolean) {
            this.appForeground = appForeground
        }
    }

    /**
     * Lockout dialog action: ENTER just closes the screen, while LAUNCH_APP starts the home screen
     * before finishing so the activity underneath is not shown. In other modes nothing happens and
     * the dialog just closes.
     */
    private fun exitAppLock(activity: AppLockNumpadActivity, view: View) {
        if (activity.inputMode == InputMode.ENTER) {
            activity.finish()
        } else if (activity.inputMode  == InputMode.LAUNCH_APP) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    private fun openAppLock() {
        startActivity(Intent(this, AppLockActivity::class.java))
        finish()
    }

    private fun openAppLockFromDialog(activity: AppLockNumpadActivity, view: View) {
        activity.startActivity(Intent(activity, AppLockActivity::class.java))
        activity.finish()
    }

    /**
     * Builds a dialog from a custom layout that cannot be cancelled, so only its confirm view
     * closes it. The listener runs before the dismiss. Showing is skipped while the activity is
     * finishing, so no window is added for a screen that is going away.
     */
    private fun showDialog(title: String, description: String, listener: View.OnClickListener?) {
        if (isFinishing) {
            return
        }

        val dialogView = View.inflate(this, R.layout.layout_dialog_app_lock_numpad, null)
        val titleTextView = dialogView.findViewById<TextView>(R.id.tv_hdr_title)!!
        val descTextView = dialogView.findViewById<TextView>(R.id.tv_contents)!!
        val confirmButton = dialogView.findViewById<TextView>(R.id.confirm_text_view)!!

        titleTextView.text = title
        descTextView.text = description
        confirmButton.setOnClickListener { view ->
            listener?.onClick(view)
            dialog?.dismiss()
        }

        val dialogBuilder = AlertDialog.Builder(this, R.style.DialogCustomTheme).apply {
            setView(dialogView)
            setCancelable(false)
        }
        dialog = dialogBuilder.create()
        dialog?.show()
    }

    private fun addDigit(digit: Int) {
        // Ignores values outside 0..9 and any digit past the fourth; reaching exactly four
        // triggers validatePassword.
        if (!(digit in 0..9) || passwordDigits.size >= 4) {
            return
        }

        passwordDigits.add(digit)
        updatePasswordDisplay()
        if (passwordDigits.size == 4) {
            validatePassword()
        }
    }

    private fun updatePasswordDisplay() {
        val template = this.getString(R.string.appLock_password_text)
        binding.passwordText.text = if (passwordDigits.isEmpty()) {
            template
        } else {
            // Spaces are stripped from the template, only the slot of the newest digit is
            // overwritten, and the chars are joined with spaces again. Example: with digits [3,
            // 7], slot 1 becomes '7' and slot 0 keeps its template char, so only the latest digit
            // shows. The template needs at least four non-space chars, or set goes out of range.
            template.replace(" ", "").toCharArray().apply {
                set(passwordDigits.lastIndex, passwordDigits.last().toString()[0])
            }.joinToString(" ")
        }
    }

    private fun removeLastDigit() {
        if (passwordDigits.isEmpty()) {
            return
        }

        passwordDigits.removeAt(passwordDigits.lastIndex)
        updatePasswordDisplay()
    }

    private fun clearPassword() {
        passwordDigits.clear()
        binding.passwordText.text = this.getString(R.string.appLock_password_text)
    }

    private fun validatePassword() {
        Logger.debug("[isValidPassword]")

        when (inputMode) {
            InputMode.ENTER, InputMode.LAUNCH_APP -> {
                // The hash is taken over the list's toString form, such as "[1, 2, 3, 4]". Saving
                // below uses the same form, so both sides must keep it.
                if (AppUtils.encryptSHA256(passwordDigits.toString()) != AppLockSettings.getPassword()) {
                    binding.passwordIncorrectText.visibility = View.VISIBLE
                    clearPassword()

                    failedAttempts++
                    if (failedAttempts >= maxAttempts) {
                        showDialog(
                            this.getString(R.string.appLock_password_incorrect_dialog_title),
                            this.getString(R.string.appLock_password_incorrect_dialog_description)
                        ) { view: View -> exitAppLock(this, view) }
                    }
                    return
                }

                // Password corrected.
                if (inputMode == InputMode.ENTER) {
                    openAppLock()
                } else if (inputMode == InputMode.LAUNCH_APP) {
                    // Unlock the app if it is in the app lock list.
                    lockedApp?.let {
                        // Marks the stored entry equal to lockedApp as unlocked, passes its
                        // package to setFalseCheckedApp and saves the whole list. If lockedApp is
                        // null or not in the list, the screen just closes.
                        val appLockList = AppLockSettings.getAppLockList()
                        if (appLockList.contains(it)) {
                            val index = appLockList.indexOf(it)
                            appLockList[index].isLocked = false
                            AppLockSettings.setFalseCheckedApp(it.packageName!!)
                            AppLockSettings.saveAppLockList(appLockList)
                        }
                    }
                    finish()
                }
            }
            InputMode.SETTING, InputMode.CHANGE -> {
                // The first complete entry is kept and the prompt switches to the retry text. The
                // second entry must then equal it digit by digit and in order, because List
                // equality compares elements in sequence.
                if (firstPassword.isEmpty()) {
                    firstPassword.addAll(passwordDigits)
                    binding.descriptionText.text =
                        this.getString(R.string.appLock_password_setting_retry_description)
                    clearPassword()
                    return
                }

                if (passwordDigits != firstPassword) {
                    binding.passwordIncorrectText.visibility = View.VISIBLE
                    clearPassword()
                    return
                }

                // Password set.
                val encryptedPassword = AppUtils.encryptSHA256(firstPassword.toString())
                // Saved before any navigation, so the code is stored even though CHANGE only moves
                // on after the dialog is confirmed.
                AppLockSettings.setPassword(encryptedPassword)

                if (inputMode == InputMode.SETTING) {
                    openAppLock()
                } else if (inputMode == InputMode.CHANGE) {
                    // CHANGE opens AppLockActivity only from the dialog's confirm; SETTING opens
                    // it at once.
                    showDialog(
                        this.getString(R.string.appLock_password_change_dialog_title),
                        this.getString(R.string.appLock_password_change_dialog_description)
                    ) { view: View -> openAppLockFromDialog(this, view) }
                }
            }
            else -> {
                // Do nothing.
            }
        }
    }

    private fun dismissDialog() {
        // The isShowing check leaves an already dismissed or never shown dialog alone.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // A finished screen is destroyed after the next one resumed, so only this screen's own
        // destroy clears the flag; its callbacks are unregistered right after (onDestroy).
        if (activity === this) setForeground(false)
    }

    override fun onActivityPaused(activity: Activity) {
        // Runs for every activity of the app, so the flag drops whenever any activity pauses and
        // comes back when the next one starts or resumes.
        setForeground(false)
    }

    override fun onActivityResumed(activity: Activity) {
        setForeground(true)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        setForeground(true)
    }

    override fun onActivityStopped(activity: Activity) {
        // The flag stays as the pause and resume callbacks left it: the next screen resumes before
        // the previous one stops.
    }

    /**
     * LAUNCH_APP starts the home screen and CHANGE reopens AppLockActivity; the default handling
     * after that closes this screen in every mode.
     */
    override fun onBackPressed() {
        if (inputMode == InputMode.LAUNCH_APP) {
            // Navigate to home screen.
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
        } else if (inputMode == InputMode.CHANGE) {
            startActivity(Intent(this, AppLockActivity::class.java))
            finish()
        }
        super.onBackPressed()
    }

    override fun onClick(view: View?) {
        // Dispatch works on resource entry names. An id containing numpad_ whose last char is a
        // digit adds that digit. A non-digit last char throws NumberFormatException, and that path
        // is where the delete button is handled; other prefixed ids do nothing.
        val idName = resources.getResourceEntryName(view!!.id)
        Logger.debug("[onClick] $idName")

        if (idName.contains(buttonIdPrefix)) {
            val digitChar = idName[idName.lastIndex]
            try {
                // Any key press hides the incorrect text left by the previous failed check.
                binding.passwordIncorrectText.visibility = View.INVISIBLE
                addDigit(digitChar.toString().toInt())
            } catch (e: NumberFormatException) {
                if (view.id == binding.numpadDelButton.id) {
                    binding.passwordIncorrectText.visibility = View.INVISIBLE
                    removeLastDigit()
                }
            }
        } else if (view.id == R.id.btn_back) {
            // Follows the same mode split as onBackPressed, but finishes explicitly; every mode
            // other than LAUNCH_APP and CHANGE simply closes.
            when (inputMode) {
                InputMode.LAUNCH_APP -> {
                    // Navigate to home screen.
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_HOME)
                    startActivity(intent)
                    finish()
                }
                InputMode.CHANGE -> {
                    startActivity(Intent(this, AppLockActivity::class.java))
                    finish()
                }
                else -> {
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        application.registerActivityLifecycleCallbacks(this)

        lockedApp = intent.getParcelableExtra("LOCKED_APP")
        // When getPassword returns an empty string, mode is SETTING whatever the intent asks for.
        // Otherwise a missing or wrongly typed extra falls back to NONE.
        inputMode = if (AppLockSettings.getPassword() == "") {
            InputMode.SETTING
        } else {
            intent.getSerializableExtra("APPLOCK_PASSWORD_INPUT_MODE") as? InputMode ?: InputMode.NONE
        }
        // ENTER and LAUNCH_APP show the logo, SETTING and CHANGE show a title, and NONE leaves the
        // title and description texts as the layout has them.
        when (inputMode) {
            InputMode.ENTER, InputMode.LAUNCH_APP -> {
                binding.titleText.visibility = View.GONE
                binding.titleLogo.visibility = View.VISIBLE
                binding.descriptionText.text = this.getString(R.string.appLock_password_enter_description)
            }
            InputMode.SETTING -> {
                binding.titleLogo.visibility = View.GONE
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = getString(R.string.appLock_password_setting_title)
                binding.descriptionText.text = this.getString(R.string.appLock_password_setting_description)
            }
            InputMode.CHANGE -> {
                binding.titleLogo.visibility = View.GONE
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = getString(R.string.appLock_password_change)
                binding.descriptionText.text = this.getString(R.string.appLock_password_setting_description)
            }
            else -> {
                binding.titleLogo.visibility = View.GONE
                binding.titleText.visibility = View.VISIBLE
            }
        }

        // Dynamically set click listener to each numpad button.
        for (i in 0..9) {
            val idName = "$buttonIdPrefix$i"
            // Keys are looked up by the names numpad_0 to numpad_9. If one is missing,
            // findViewById returns null and the !! throws during onCreate.
            val identifier = resources.getIdentifier(idName, "id", packageName)
            val button = findViewById<Button>(identifier)!!
            button.setOnClickListener(this)
        }

        // Hidden only for LAUNCH_APP; there the system back key goes through onBackPressed to the
        // home screen.
        binding.backButton.isVisible = (inputMode != InputMode.LAUNCH_APP)
        binding.backButton.setOnClickListener(this)

        binding.numpadDelButton.setOnClickListener(this)
    }

    override fun onDestroy() {
        // The dialog is dismissed before the window goes. The callbacks are unregistered only
        // after super, so this screen's own onActivityDestroyed still runs and clears the flag.
        dismissDialog()
        super.onDestroy()
        application.unregisterActivityLifecycleCallbacks(this)
    }
}
