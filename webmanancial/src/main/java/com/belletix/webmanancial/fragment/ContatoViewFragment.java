/*
 * Collects a name, subject and message typed by the user and hands them to an email app through a
 * chooser, addressed to one fixed recipient.
 */
package com.belletix.webmanancial.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belletix.webmanancial.R;

public class ContatoViewFragment extends Fragment {


    private static final String ARG_SECTION_NUMBER = "section_number";

    private EditText name;
    private EditText assunto;
    private EditText messageClient;

    public ContatoViewFragment() {
    }

    /**
     * Returns a new instance of this fragment for the given section number.
     */
    public static ContatoViewFragment newInstance(int sectionNumber) {
        ContatoViewFragment fragment = new ContatoViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contato, container, false);

        // The fields are read only when the button is tapped, so the latest typed text is sent.
        name    = (EditText) rootView.findViewById(R.id.editTextNome);
        assunto = (EditText) rootView.findViewById(R.id.editTextSubject);
        messageClient = (EditText) rootView.findViewById(R.id.editMessageBody);

        Button button = (Button) rootView.findViewById(R.id.sendEmail);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a subject typed as "Duvida" becomes "Contato via mobile - Duvida"; the
                // body is "Mensagem de " plus the name, a line break, then the message. Empty
                // fields leave just the prefixes.
                String subject = "Contato via mobile - " + assunto.getText().toString();
                String message = "Mensagem de "+name.getText().toString()+"\n"+ messageClient.getText().toString();

                Intent email = new Intent(Intent.ACTION_SEND);

                // The message/rfc822 type narrows the chooser to apps that handle email.
                email.setType("message/rfc822");
                // EXTRA_EMAIL takes an array of recipients; here it holds one.
                email.putExtra(Intent.EXTRA_EMAIL, new String[] { "contato@radio.example" });
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                email.putExtra(Intent.EXTRA_TEXT, message);

                try {
                    startActivity(Intent.createChooser(email,"Enviar email..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(),
                            "No email client installed.",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        return rootView;
    }
}
