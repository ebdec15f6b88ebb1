/*
 * Saripaar rule for the OptionalEmail annotation: it accepts an empty string, and otherwise defers
 * to EmailValidator, allowing local addresses when the annotation's allowLocal is true.
 */
package th.in.growthd.help.util.validation;

import commons.validator.routines.EmailValidator;

import com.mobsandgeeks.saripaar.AnnotationRule;

public class EmailRule extends AnnotationRule {
    @Override
    public boolean isValid(Object obj) {
        String str = (String) obj;
        return isValidEmail(str);
    }

    // An empty value counts as valid because the e-mail field is optional
    public boolean isValidEmail(String str) {
        if (str.equals(""))
            return true;
        // mRuleAnnotation holds the OptionalEmail passed to the constructor.
        return EmailValidator.getInstance(((OptionalEmail) mRuleAnnotation).allowLocal()).isValid(str);
    }

    protected EmailRule(OptionalEmail optionalEmail) {
        super(optionalEmail);
    }
}
