package th.in.growthd.help.util.validation;

import b.a.a.g;

import com.mobsandgeeks.saripaar.AnnotationRule;

public class EmailRule extends AnnotationRule {
    @Override
    public boolean isValid(Object obj) {
        // A non-String value throws ClassCastException here; a null value fails at equals.
        String str = (String) obj;
        return isValidEmail(str);
    }

    // An empty value counts as valid because the e-mail field is optional
    public boolean isValidEmail(String str) {
        if (str.equals(""))
            return true;
        // mRuleAnnotation must be an OptionalEmail, or this cast throws.
        return g.a(((OptionalEmail) mRuleAnnotation).allowLocal()).a(str);
    }

    protected EmailRule() {
        super(null);
    }
}
